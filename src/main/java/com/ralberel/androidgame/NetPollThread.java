/*
 * Polls the shared MyNet about every 100 ms until stopRequested is set. When serverSet is raised
 * it clears it, then disconnects if port is 0, or else posts a UI message for net state 0 or 1.
 * Every pass then calls readData.
 */
package com.ralberel.androidgame;

 final class NetPollThread extends Thread {
     /**
      * Set true to end the loop after its current pass.
      */
     boolean stopRequested;
     private MyNet net;
     
     NetPollThread(MyNet mynet) {
    	 stopRequested = false;
    	 net = mynet;
     }
     @Override
     public final void run() {
         while(!this.stopRequested) {
        	 if (net.serverSet) {
        		 net.serverSet = false;
                 if (net.port==0) {
                	 net.disconnect();
                 } 
                 else {
                     int ret = net.app.getNetState();
                     if (ret == 0) {
                           MyApp.postUiMessage("网络没开启",ret,0);
                       } 
                     else if (ret == 1) {
                            MyApp.postUiMessage("连接服务器失败",ret,0);
                         }
                 }
             }
     		 net.readData();
    	     try
    	     {
    	         Thread.sleep(100);
    	     }
    	     catch(Exception exception)
    	     {
    	    	 exception.printStackTrace();
    	     }
    		 
         }
     }
}
