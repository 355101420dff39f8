/*
 * Connects the game's recharge base class to the GameInterface billing API. The constructor
 * initializes the API, pay turns an option number into a three-digit billing code, and pay_str
 * starts billing with one shared result callback. Exit and music settings are also handed to
 * GameInterface.
 */
package zalroria.heyouxi;

import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.ralberel.androidgame.MyApp;
import com.ralberel.androidgame.chongzhi;

public class heyouxichongzhi extends chongzhi {

	
	
	/**
	 * Shared by every pay_str call. Only result code 1 reaches the game; other codes show a short
	 * toast.
	 */
	static
	final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

	    
	    public void onResult(int resultCode, String billingIndex, Object obj) {
	        String result = "";
	        switch (resultCode) {
	            case 1:
	            	// hand the billing index back to the native game
	            	MyApp.gm.nativedomsg(billingIndex, 0, 90001);
	                break;
	            case 2:
	                result = "充值失败FAILED";
	                break;
	            default:
	                result = "充值失败default";
	        }

	        if (!result.equals("")) {
	            Toast.makeText(MyApp.actv, result, Toast.LENGTH_SHORT).show();
	        }
	    }
	    
	};
	
	public heyouxichongzhi()
	{

	// Flagged games initialize without login. Otherwise the login callback stores the user id and
	// result code in inherited fields.
	if(MyApp.isdanjigame)
	{
		
		GameInterface.initializeApp(MyApp.actv);

		
	}
	else
	{
	GameInterface.initializeApp(MyApp.actv, null, null, null, null,new GameInterface.ILoginCallback() {
        @Override
        public void onResult(int resultCode, String s, Object obj) {
            userid_ = s;
            loginResult_ = resultCode;
         }
        }
        );	
	}
	}


    @Override
    public void pay_str(String id) {
    	  GameInterface.doBilling(MyApp.actv, true, true, id, "1234567890123456", payCallback);  
    }

	@Override
	public void pay(int optid) {
		String s = getBillingIndex(optid);
		pay_str(s);
	}
	
    // zero-padded, 1-based billing code
    private String getBillingIndex(int position) {
        // Example: optid 0 gives "001", 8 gives "009", and 9 gives "010".
        return (position < 9) ? ("00" + (position + 1)) : ("0" + (position + 1));  
}


	@Override
	public void exitGame_() {
		// Unless chongzhisdk is 1, the game exits at once. Otherwise killme runs only after the
		// player confirms.
		if(MyApp.chongzhisdk!=1)
		{
		GameInterface.exitApp();
		killme();
		}
		else
		{
		GameInterface.exit(MyApp.actv, new GameInterface.GameExitCallback() {

			@Override
			public void onCancelExit() {
			}

			@Override
			public void onConfirmExit() {
				killme();
			}
		});
		}

	}

	@Override
	public int musicopen() {
		return GameInterface.isMusicEnabled() ? 1 : 0;
	}

}
