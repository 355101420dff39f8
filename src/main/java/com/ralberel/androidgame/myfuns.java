/*
 * Static helpers shared by the game: loading cached bitmaps (plain, or .pnx restored with a
 * repeating key), reading text lines, bytes and key=value settings, saving files, unzipping into a
 * cleared folder with MyApp's progress dialog, drawing bitmaps through a code-chosen transform,
 * showing dialogs, draining the network receive buffer and logging memory. Callers must set static
 * state first: cacheDir for file paths, activity for dialogs and resources, and MyApp fields for
 * scaling, unzip source and progress. The transform and file-read helpers reuse static buffers, so
 * each call overwrites what the last one left.
 */
package com.ralberel.androidgame;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Debug;
import android.util.Log;
import android.widget.EditText;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * myfuns.java : 一些全局函数
*/
public class myfuns {
	
	static MyApp app;

	static int getAvailMemMb(Activity ac){
        logMemoryInfo(ac);
        return availMemMb;
	}
	
	
	static public Boolean blRelativeCoord = false;


	/**
	 * Number of key bytes cycled through when loadBitmap restores .pnx contents.
	 */
	private static  int keyLength = 8;
	private static byte[] xorKey = new byte[keyLength];//.pnx文件的解密密钥
	static {
	xorKey[0] = 0;
	xorKey[1] = 0;
	xorKey[2] = 0;
	xorKey[3] = 0;
	xorKey[4] = 0;
	xorKey[5] = 0;
	xorKey[6] = 0;
	xorKey[7] = 0;
	}
	private static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	private static  Matrix matrix = new Matrix();
	/**
	 * Layout used by drawBitmapWithTransform: 0-1 translation, 2-3 scale, 4-5 skew, 6 rotation
	 * degrees, 7-8 rotation pivot, and 7-22 as source and destination points for a four-point
	 * warp.
	 */
	private static float []matrixParams =  new float[30];
	/**
	 * Step switches for the same method: 0 translate, 1 scale, 2 skew, 3 rotate (1 about the
	 * origin, 2 about the pivot), 4 warp.
	 */
	private static int [] matrixFlags = new int[11]; 
	private static float [] srcPoints = new float[8];
	private static float []dstPoints = new float[8];
	static Activity activity =null;
	/**
	 * 1 MB staging area that readFileBytes fills from class resources, so a resource is read only
	 * up to this size.
	 */
	private static byte[] buffer = new byte[1024*1024];//1M
	/**
	 * Prefix for file paths: loadBitmap, readLines and readFileBytes append names to it directly,
	 * while saveFile inserts a slash.
	 */
	static String cacheDir= null;
	private static InputStream currentStream;//current inputstream
	private static File currentFile;
	
	private static int availMemMb = 0;
	
	/**
	 * Returns how far it got: 0 if the file could not be opened, 1 if writing failed, 2 if closing
	 * failed, 3 on success. Errors are logged, not thrown.
	 */
	static int saveFile(String filename, byte[] data)
	{		
		int result = 0;
		Log.d("ralberel","savefilename ="+filename+" length b="+Integer.toString(data.length));
		FileOutputStream outStream = null;
		try
		{
			outStream= new FileOutputStream(cacheDir+"/"+filename);
			result =1;
			outStream.write(data);
			result =2;
			outStream.close();
			result =3;
		}
		catch (Exception e) {
			Log.d("ralberel","savefile wrong "+Integer.toString(result));
			e.printStackTrace();
			closeQuietly(outStream);
		}
		return result;
	}

	
	
	/**
	 * Loads cacheDir + arg. If that file is missing, it tries the same name with its last three
	 * characters replaced by pnx, and restores those bytes with the key before decoding. Returns
	 * null when neither file exists, reading fails or decoding fails.
	 */
	static Bitmap loadBitmap(String arg) {
		String filename = arg;
		Boolean flag_encrypt = false;
		Bitmap bitmap = null;
		byte[] buffer=null;
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		  // 设置图片是否根据屏幕的密度进行适配：true表示图片会根据手机屏幕的分辨率进行适应
       //       这样的话，宽和高就会变大或者变小。然后再加载到内存中，设置为false表示就会原始的宽和高加载到内存中。
		decodeOptions.inScaled = false;
		int arglen = arg.length();
        currentFile = new File(cacheDir + filename);
		if ( !currentFile.exists()) {
			  flag_encrypt = true;
			  // Example: "bg.png" becomes "bg.pnx".
			  filename = arg.substring(0,arglen-3);
			  filename+="pnx";
			  currentFile = new File(cacheDir + filename);
			  if ( !currentFile.exists()) return bitmap;
		}
        try {
			currentStream = new FileInputStream(cacheDir + filename);
	        if ( currentStream == null ) {
				Log.d("","dogetbmp_thread888555 "+filename);
				return null;
			}
		} catch (FileNotFoundException e1) {
			Log.d("","dogetbmp_thread888777 "+filename);
			e1.printStackTrace();
		}
		
       try {
		  // readStream reads to the end and also closes currentStream; if it fails, buffer stays
		  // null and the method returns null.
		  buffer = readStream(currentStream);
	} catch (Exception e1) {
		e1.printStackTrace();
	}
	
       if ( buffer != null ) {
    	   int len = buffer.length;
    	   if ( flag_encrypt) {
    		   int xor_pos=0;
    		   int i=0;
    		   // Adds key byte i mod keyLength to byte i, with byte overflow wrapping; with
    		   // keyLength 8, byte 9 gets key byte 1.
    		   while(i<len){
    			   buffer[i] += xorKey[xor_pos++];
    			   if ( xor_pos == keyLength) xor_pos=0;
    			   i++;
    		   }
    	   }
    	   // Decoding is tried up to three times, with a 1 ms pause between attempts, before
    	   // giving up.
    	   for (int tries = 0; tries < 3; tries++) {
				bitmap = BitmapFactory.decodeByteArray(buffer, 0, len,decodeOptions);
				if ( bitmap != null) break;
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		}
	        
	        if ( bitmap != null ) {
	        	if ( MyApp.changebmp )
				{
	                // Scales by MyApp.bl_x and bl_y and keeps each side at least 1 pixel; for
	                // example, a width of 3 with bl_x 0.25 gives 0, which is raised to 1.
	                int iw = (int)(MyApp.bl_x*bitmap.getWidth());
	                int ih = (int)(MyApp.bl_y*bitmap.getHeight());
	                if ( iw == 0 ) iw =1;
	                if ( ih == 0) ih=1;
	    			bitmap = Bitmap.createScaledBitmap(bitmap,iw,ih,true);
				}
	        	return bitmap;
	        }
	        Log.d("","dogetbmp_thread888456 "+filename);
		}
        return null;
	}	
	
	/**
	 * Returns the text after the first '=' of the first line that starts with key followed by '=',
	 * or an empty string if no line does. For key "a", the line "ab=2" does not match, but "a=1"
	 * gives "1".
	 */
	public static String findValueByKey(  List<String> list,String key )
	{
	  String line = null;
	  String value = "";
	  for(int i=0;i<list.size();i++)
	  {
	   line = list.get(i);
	   if(line.indexOf(key+"=")==0)
	   {
	    value = line.substring(line.indexOf("=")+1);
	    break;
	   }
	  }

	  return value;
	}
	/**
	 * Reads lines from cacheDir + file when type is 0, and from the app's assets otherwise,
	 * trimming each one. Lines of only spaces are kept as empty strings, because the emptiness
	 * check runs before trimming. Failures are rethrown unchanged through sneakyThrow.
	 */
	public static List<String> readLines( Application app,int type,String file) throws IOException {
		List<String> list = new ArrayList<String>();
		 InputStreamReader inputReader = null;
		 BufferedReader bufReader = null;
		 FileReader fileReader = null;
		try
		{
		
		    if ( type == 0 ) {//From File
				  File file0 = new File(cacheDir+file);
				  fileReader = new FileReader(file0);
				  bufReader = new BufferedReader(fileReader);
			    }
		    else {//From resouce
		        inputReader = new InputStreamReader(app.getResources().getAssets().open(file));
		        bufReader = new BufferedReader(inputReader);
		        }
		    
		 
		String line="";
		for(line = bufReader.readLine(); line != null; line = bufReader.readLine())
		 {
		  if("".equals(line) ) continue;
		  list.add(line.trim());
		 }
		
		bufReader.close();
		if ( fileReader != null ) fileReader.close();
		}
		catch(Exception e)
		  {
		   closeQuietly(bufReader);
		   throw sneakyThrow(e);
		  }
		  return list;

	} 

	// 不声明地抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to the type parameter is erased, so the original exception is thrown as is; the
		// RuntimeException return type only lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}

	/**
	 * Shows a text-entry dialog titled with hint. Confirming hands the field, eventid and formid
	 * to TextInputClickListener; cancel has no listener and just closes the dialog.
	 */
	static void showInputDialog(Context ct,String hint,int formid,int eventid)
	{
	    final EditText  et = new EditText(ct);
    	    AlertDialog.Builder builder = new AlertDialog.Builder(ct);
		    //设置Title的内容
    	    builder.setTitle(hint).setIcon(
    	    	    android.R.drawable.ic_dialog_info).setView(et).setNegativeButton("取消", null);
    	    	    builder.setPositiveButton("确认", new TextInputClickListener(et,eventid,formid));
		    //显示出该对话框
    	    builder.setCancelable(false);//点击其它区域不会关闭对话框
    	    builder.show();
	}
	
	/**
	 * Draws the bitmap's src area into dstF after a transform chosen by type. 0 and 8 to 10000
	 * draw plainly, and 1 to 7 mirror or make quarter turns. A negative type rotates by -type
	 * degrees about the centre. Types above 10000 mirror horizontally, then rotate by type % 1000
	 * % 360; for example, 10450 gives 90 degrees.
	 */
	static void drawBitmapWithTransform(Canvas cvs,int type,Bitmap bitmap,Paint paint,Rect src,RectF dstF,float anglex,float angley )
	{
		for(int i=0;i<10;i++) myfuns.matrixFlags[i]=0;
		if(type>10000) {
			myfuns.matrixFlags[0]=1;//平移
			myfuns.matrixParams[0]=dstF.right;
			myfuns.matrixParams[1]=dstF.top;
			myfuns.matrixFlags[1]=1;//缩放
        	myfuns.matrixParams[2]=-1;
        	myfuns.matrixParams[3]=1;
        	myfuns.matrixFlags[3]=2;//旋转
        	int angle = type%1000;
        	angle = angle%360;
        	myfuns.matrixParams[6]= angle;
        	// After the mirror the image spans x from -width to 0, so its centre lies at -width/2.
        	myfuns.matrixParams[7] =-dstF.width() /2;
        	myfuns.matrixParams[8] =dstF.height() /2;
		}
		else if (type<0){
			myfuns.matrixFlags[0]=1;//平移
			myfuns.matrixParams[0]=dstF.left;
			myfuns.matrixParams[1]=dstF.top;
			myfuns.matrixFlags[1]=1;//缩放
        	myfuns.matrixParams[2]=1;
        	myfuns.matrixParams[3]=1;
        	myfuns.matrixFlags[3]=2;//旋转
        	myfuns.matrixParams[6]= -type;
        	myfuns.matrixParams[7] =dstF.width() /2;
        	myfuns.matrixParams[8] =dstF.height() /2;

		}
		else {
        switch(type) {
        case 0://原始大小
        	break;
        case 1://左右镜
        	myfuns.matrixFlags[0]=1;//平移
        	myfuns.matrixFlags[1]=1;//缩放
        	// Example: with dstF from x 10 to 110, scale -1 maps local x 0..100 to -100..0, and
        	// translating by right (110) brings it back to 10..110.
        	myfuns.matrixParams[0]=dstF.right;
        	myfuns.matrixParams[1]=dstF.top;
        	myfuns.matrixParams[2]=-1;
        	myfuns.matrixParams[3]=1;

        	break;
        case 2://上下镜
        	myfuns.matrixFlags[0]=1;//平移
        	myfuns.matrixFlags[1]=1;//缩放
        	myfuns.matrixParams[0]=dstF.left;
        	myfuns.matrixParams[1]=dstF.bottom;
        	myfuns.matrixParams[2]=1;
        	myfuns.matrixParams[3]=-1;

        	break;
        case 3://上下左右镜
        	myfuns.matrixFlags[0]=1;//平移
        	myfuns.matrixFlags[1]=1;//缩放
        	myfuns.matrixParams[0]=dstF.right;
        	myfuns.matrixParams[1]=dstF.bottom;
        	myfuns.matrixParams[2]=-1;
        	myfuns.matrixParams[3]=-1;

        	break;
        case 4://顺时针旋转90度
        	myfuns.matrixFlags[0]=1;//平移
        	myfuns.matrixFlags[1]=1;//缩放
        	myfuns.matrixParams[2]=1;
        	myfuns.matrixParams[3]=1;
        	myfuns.matrixFlags[3]=1;//旋转
        	myfuns.matrixParams[6]= 90;
        	// Rotating 90 degrees maps local (x, y) to (-y, x), so the image spans x from -height
        	// to 0 and y from 0 to width; translating by left + height puts it back at the
        	// rectangle's left and top.
        	myfuns.matrixParams[0]=dstF.left+dstF.height();
        	myfuns.matrixParams[1]=dstF.top;
        	break;
        case 5://沿主对角线镜像
        	myfuns.matrixFlags[0]=1;//平移
        	myfuns.matrixFlags[1]=1;//缩放
        	myfuns.matrixParams[2]=1;
        	myfuns.matrixParams[3]=-1;
        	myfuns.matrixFlags[3]=1;//旋转
        	myfuns.matrixParams[6]= 90;
        	myfuns.matrixParams[0]=dstF.left;
        	myfuns.matrixParams[1]=dstF.top;
        	break;
        case 6://逆时针旋转90度
        	myfuns.matrixFlags[0]=1;//平移
        	myfuns.matrixFlags[1]=1;//缩放
        	myfuns.matrixParams[2]=1;
        	myfuns.matrixParams[3]=1;
        	myfuns.matrixFlags[3]=1;//旋转
        	myfuns.matrixParams[6]= -90;
        	myfuns.matrixParams[0]=dstF.left;
        	myfuns.matrixParams[1]=dstF.top+dstF.width();
        	break;
        case 7://沿副对角线镜像
        	myfuns.matrixFlags[0]=1;//平移
        	myfuns.matrixFlags[1]=1;//缩放
        	myfuns.matrixParams[2]=-1;
        	myfuns.matrixParams[3]=1;
        	myfuns.matrixFlags[3]=1;//旋转
        	myfuns.matrixParams[6]= 90;
        	myfuns.matrixParams[0]=dstF.left+dstF.height();
        	myfuns.matrixParams[1]=dstF.top+dstF.width();
        	break;

	   default:
		   break;
        }
		}


		float []ps = myfuns.matrixParams;
		int []fs = myfuns.matrixFlags;
        myfuns.matrix.reset();
        // Steps compose in a fixed order (warp, scale, skew, rotate, then translate), so the
        // translation itself is not rotated or scaled.
        if (fs[4]==1) {//扭曲变形
        	for(int i=0;i<8;i++) srcPoints[i]=ps[i+7];
        	for(int i=0;i<8;i++) dstPoints[i]=ps[i+15];
        	myfuns.matrix.setPolyToPoly(srcPoints, 0, dstPoints, 0, 4);
        }
		if ( fs[1]==1 ) 
            myfuns.matrix.postScale(ps[2], ps[3]);
        if(fs[2]==1) 
            myfuns.matrix.postSkew(ps[4], ps[5]);
        if(fs[3]==1) 
            myfuns.matrix.postRotate(ps[6]);
        else if(fs[3]==2) 
            myfuns.matrix.postRotate(ps[6],ps[7],ps[8]);
        if(fs[0]==1) 
            myfuns.matrix.postTranslate(ps[0], ps[1]);
        
        cvs.save();
        // setMatrix replaces the canvas's current matrix; save and restore bring the previous one
        // back after drawing into a rectangle at the origin.
        cvs.setMatrix(myfuns.matrix);
        RectF rf = new RectF(0, 0, dstF.width(), dstF.height());              
        
        myfuns.drawBitmapRect(cvs, bitmap, src, rf, paint);
        
        cvs.restore();
	}
	
	static void drawBitmapRect(Canvas cvs,Bitmap bitmap,Rect src,RectF dstF,Paint paint )
	{
		cvs.drawBitmap(bitmap, src, dstF, paint);
	}

	/**
	 * Deletes depth-first, so each directory is empty before its own delete. Returns at once if
	 * the path does not exist, and ignores delete results.
	 */
	static void deleteRecursive(File fileOrDirectory) {
		  if (fileOrDirectory.exists() == false) return;
			if (fileOrDirectory.isFile()) {
				fileOrDirectory.delete();
			}
			else if( fileOrDirectory.isDirectory() ){
				File[] list = fileOrDirectory.listFiles();
				if(null == list || 0 == list.length) { 
					fileOrDirectory.delete(); 
					return; 
				}
				for (File child : list)
					deleteRecursive(child);
				fileOrDirectory.delete();	
			}
		}	

	/**
	 * Uses the static activity, which must be set first; the OK button passes formid to
	 * DismissClickListener.
	 */
	static void showMessageDialog(String title,String msg,int formid)
	{
        Dialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton("确定", new DismissClickListener(formid)).create();
        dialog.setCancelable(false);//点击其它区域不会关闭对话框
        dialog.show();
	}
	static void showConfirmDialog(String title,String msg,int formid,int eventid)
	{
        Dialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton("确定", new ConfirmClickListener(eventid,formid,msg)).setNegativeButton("取消", new NoOpClickListener() ).create();
        dialog.setCancelable(false);//点击其它区域不会关闭对话框
        dialog.show();
	}
	/**
	 * Unzips source into dest and returns false if opening or any entry fails. Source is a file
	 * path, or an asset name while MyApp.unzipassetsing is set. A failing entry is logged and
	 * skipped, and the loop goes on.
	 */
	static boolean unzip(String source, String dest) {
		boolean ok = true;
		String filename;
		InputStream fileInputStream = null;
		// Opening

		try {
			if ( ! MyApp.unzipassetsing) {
			    fileInputStream = new FileInputStream(source);
		    }
			else {
				fileInputStream = MyApp.actv.getResources().getAssets()
				.open(source);
			}
			// The progress total is the stream's available() count at open; progress is bytes
			// written × 100 / that total, so 250 of 1000 shows 25.
			MyApp.downsizeall=fileInputStream.available();
			MyApp.downsizenow=0;
			ZipInputStream zipInputStream = new ZipInputStream(
					new BufferedInputStream(fileInputStream));
			ZipEntry entry;
			String destRoot = new File(dest).getCanonicalPath() + File.separator;
			// Read the files
			while ((entry = zipInputStream.getNextEntry()) != null) {
				BufferedOutputStream destinationStream = null;
				try {
					byte[] buffer = new byte[4096];
					int count;
					// write the files to disk
					filename = entry.getName();
					// Entry names are appended to dest without a separator, so dest must end with
					// one for entries to pass the check below.
					File unzipFile = new File(dest+filename);
					// an entry whose name leads out of dest (such as "../x") is not written
					if (!unzipFile.getCanonicalPath().startsWith(destRoot)) {
						throw new IOException("zip entry outside " + dest + ": " + filename);
					}
					if ( entry.isDirectory())
					{
						unzipFile.mkdirs();
						continue;
					}
					// Creates missing parent folders, since a file entry can arrive without a
					// directory entry before it.
					File pf = new File(unzipFile.getParent());
					if ( ! pf.exists()) pf.mkdirs();
					FileOutputStream fileOutputStream = new FileOutputStream(
							unzipFile);
					destinationStream = new BufferedOutputStream(fileOutputStream, 4096);
					
					while ((count = zipInputStream.read(buffer, 0, 4096)) != -1) {
					
							destinationStream.write(buffer, 0, count);
							MyApp.downsizenow+=count;
							if(MyApp.progressDialog.isShowing()) 
							 MyApp.progressDialog.setProgress(MyApp.downsizenow*100/MyApp.downsizeall);
					}
					destinationStream.flush();
					destinationStream.close();
				} catch (Exception e) {
					Log.e("","unzip wrong..."+entry );
					e.printStackTrace();
					closeQuietly(destinationStream);
					ok = false;
				}
				
			}
			zipInputStream.close();
			fileInputStream.close();
		} catch (Exception e) {
			Log.e("","unzip wrong123..."+source );
			e.printStackTrace();
			closeQuietly(fileInputStream);
			ok = false;
		}
		return ok;
	}
	/**
	 * Takes everything MyNet has buffered: under the buffer's lock it copies size bytes and resets
	 * size to 0, so each received byte is returned once. Returns null when there is no net, socket
	 * or data.
	 */
	static byte [] readNetData() {
	    if (MyApp.mynet == null) return null;
	    if (MyApp.mynet.socket == null) return null;
        synchronized(MyApp.mynet.receiveBuffer) {
        if(MyApp.mynet.receiveBuffer.size==0) return null;
        byte[] data = new byte[MyApp.mynet.receiveBuffer.size];
        System.arraycopy(MyApp.mynet.receiveBuffer.buffer, 0, data, 0, MyApp.mynet.receiveBuffer.size);
        MyApp.mynet.receiveBuffer.size = 0;
        return data;
        }
	}
	
	static private byte []randomBytes = new byte[0] ;
	static private int  randomRange = 4; //填充数据的取值范围
	/**
	 * Fills 16 bytes with values from 0 to range - 1; the static block below uses range 4, giving
	 * 0 to 3.
	 */
	private static void fillRandomBytes(int range) {
		randomRange = range;
		randomBytes = new byte [16];
		for(int i=0;i<16;i++) 	randomBytes[i] = (byte) (Math.random() * randomRange);
	}
	static {
		fillRandomBytes(randomRange);
	}
	/**
	 * Returns the app's package name for 0 and MyApp.url00 otherwise, as bytes in the platform
	 * default charset.
	 */
	static byte[] getPackageOrUrlBytes( Activity ac, int packorurl ) {
		String packageName = "";

		if ( packorurl == 0 ) packageName = ac.getPackageName();
		else packageName = MyApp.url00;
		return packageName.getBytes();
	}
	/**
	 * Reads to the end in 1 KB chunks and closes the caller's stream as well.
	 */
	private static byte[] readStream(InputStream inStream) throws IOException{    
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();   
        byte[] buffer2 = new byte[1024];    
        int len = -1; 
        while( (len = inStream.read(buffer2))!=-1){    
            outStream.write(buffer2, 0, len);  
        }    
        outStream.close();    
        inStream.close();    
        return outStream.toByteArray();   
}  
	/**
	 * Reads cacheDir + filepath when packorsd is 0, and a class resource through activity's class
	 * otherwise. Returns null for a missing file or any error.
	 */
	static byte[] readFileBytes(String filepath,int packorsd) {
		byte [] buffer = null;
		try {
		
		InputStream inStream = null;
		Log.d("ralberel","filepath= "+filepath+" "+Integer.toString(packorsd));
		
		if ( packorsd == 0 ) {
            File file = new File(cacheDir+filepath);
            if ( file.exists() ) {
            	inStream = new FileInputStream(cacheDir+filepath);
                buffer = new byte[(int)file.length()];
                while(true) {
            	int len = inStream.read(buffer);
            	if ( len >= 0 ) break;
                }
            	inStream.close();
            }
            else {
            	Log.e("","没找到文件0 "+filepath);
            }
		}
		else {
     	   inStream = activity.getClass().getResourceAsStream(filepath);
     	   if ( inStream != null ) {
           int len,tempLen =0;
              while(true) {
            	// Keeps reading into the shared buffer until read returns 0 or -1, then copies the
            	// filled part; read also returns 0 once the buffer is full.
            	len = inStream.read(myfuns.buffer, tempLen, myfuns.buffer.length - tempLen);
            	if ( len > 0 ) tempLen+=len;
            	if ( len <= 0 ) break;
              }
     	   inStream.close();
     	   buffer = new byte[tempLen];
     	   System.arraycopy(myfuns.buffer, 0, buffer, 0, tempLen);
           }
           else {
           	Log.e("","没找到文件"+filepath);
           }

		
		}
		}catch(Exception e) 
		{
			e.printStackTrace();
			buffer = null;
		}
		return buffer;
	}
	static void logMemoryInfo(Activity ac) {
        Log.i("logMem","NativeHeapSizeTotal:"+(Debug.getNativeHeapSize()>>10));
        Log.i("logMem","NativeAllocatedHeapSize:"+(Debug.getNativeHeapAllocatedSize()>>10));
        Log.i("logMem","NativeAllocatedFree:"+(Debug.getNativeHeapFreeSize()>>10));
        ActivityManager activityManager = (ActivityManager)ac
		.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        Log.i("logMem","系统剩余内存:"+(info.availMem >>10)+"k");
        // Stored in MB: for example, 524,288,000 bytes shifted right by 20 gives 500.
        availMemMb = (int) (info.availMem >>20);
        Log.i("logMem","系统是否处于低内存运行："+info.lowMemory);
        Log.i("logMem","当系统剩余内存低于"+(info.threshold >>10)+"K时就看成低内存运行");

        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        Log.i("logMem","dalvikPrivateDirty:"+memoryInfo.dalvikPrivateDirty);
        Log.i("logMem","dalvikPss:"+memoryInfo.dalvikPss);
        Log.i("logMem","dalvikSharedDirty:"+memoryInfo.dalvikSharedDirty);
        Log.i("logMem","nativePss:"+memoryInfo.nativePss);
        Log.i("logMem","nativeSharedDirty:"+memoryInfo.nativeSharedDirty);
        Log.i("logMem","otherPrivateDirty:"+memoryInfo.otherPrivateDirty);
        Log.i("logMem","otherPss:"+memoryInfo.otherPss);
        Log.i("logMem","otherSharedDirty:"+memoryInfo.otherSharedDirty);
	}
	static void ensureDir(String dirpath) {
        File file = new File(dirpath) ;
        if ( ! file.exists() ) file.mkdirs();
	}
	// closes a stream that a failure left open
	static void closeQuietly(Closeable stream) {
		if (stream == null) return;
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Removes a file or a whole folder tree at dirpath; does nothing if it is missing.
	 */
	static void deletePath(String dirpath) { 
	  deleteRecursive(new File(dirpath));
	}
	// 解压前清空并建好目标目录
	static void prepareUnzip(String zipPath, String destPath) {
	  deletePath(destPath);
	  ensureDir(destPath);
	}
}
