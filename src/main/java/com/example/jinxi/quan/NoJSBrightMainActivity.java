/*
 * Hosts a WebView portal page and links it to native features: sharing, login, an edit screen, a
 * stream player and a self-update check. onCreate checks the network type, then findView binds the
 * views and chrome client, and setValues configures and loads the page. The bridge client
 * MyWebViewClient is installed last and passes page events on to the plain client in pageClient. A
 * background CheckVersionTask and DownloadApkTask share updateInfo, apkFile and mPb with the UI
 * thread, and report back to the UI thread through the handler's message ids.
 */
package com.example.jinxi.quan;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.net.http.SslError;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.whatsapp.WhatsApp;

import com.example.tengzhouplay.test.service.DownloadManager;
import com.example.tengzhouplay.test.service.UpdateInfo;
import com.example.tengzhouplay.test.service.UpdateInfoService;
import com.example.tengzhouplay.test.untils.UserToast;
import com.jwzt.brokes.EditActivity;
import com.jwzt.brokes.LoginActivity;
import com.jwzt.jsbrigt.WVJBWebViewClient;

import java.io.File;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class NoJSBrightMainActivity extends BaseActivity{
	
	private WebView webView;
	private FrameLayout lines;
	/**
	 * Installed as the WebView's client; receives named calls from the page and passes page events
	 * to pageClient.
	 */
	private MyWebViewClient bridgeClient;
	/**
	 * Never installed on the WebView. It is reached only through bridgeClient's overrides, which
	 * supply its loading-dialog, back-button and stream-routing behaviour.
	 */
	private WebViewClient pageClient;
	private ConnectivityManager manager;
	private ImageView iv_back;
	private TextView fanhui;
	/**
	 * First page loaded in setValues. It also serves as the base of the shared portal.
	 */
	private String url="http://www.portal.example/";
	private View myView = null;// 全屏播放时的自定义视图
	private WebChromeClient.CustomViewCallback myCallBack = null;
	private ProgressDialog mPb;// 注册progressDialog变量
	private Dialog dialog;// 注册警告框变量
	private PackageManager pm;// 注册包管理器
	private File apkFile;// 下载的APK文件
	private UpdateInfo updateInfo;//更新信息
	private String version;//当前版本
	/**
	 * Message id sent to handler when the APK download finishes; handler then closes mPb and
	 * installs the APK.
	 */
	public static final int SUCCESS_DOWNLOAD_APK = 0x7;//处理Apk下载
	/**
	 * Update endpoint posted to by CheckVersionTask with the mac and type parameters.
	 */
	public static final String VERSION="http://www.portal.example/cms/servlet/ApkServlet?";//版本信息
		/**
		 * Message id sent to handler once CheckVersionTask has stored a non-null updateInfo.
		 */
		public static final int SUCCESS_GET_UPDATEINFO=0x9;//获得更新
		
		@Override
		protected void onSaveInstanceState(Bundle outState) {
			webView.saveState(outState);
		}
		
		/**
		 * Exposes obj to page scripts under objName. Changes take effect on pages loaded after the
		 * call.
		 */
		public void addJavaScriptMap(Object obj,String objName) {
			this.webView.addJavascriptInterface(obj, objName);
			
		}
	
     @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);  // 采用getSystemService方法
	    	this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	    	this.setContentView(R.layout.rectmenu);
	    	 // StrictMode is only set up above API level 8. The thread policy logs disk and
	    	 // network access on the main thread. The VM policy ends the process on a leaked
	    	 // SQLite object.
	    	 if(Integer.parseInt(Build.VERSION.SDK.trim())>Build.VERSION_CODES.FROYO)
	    	 {
	    		    //开启线程策略
	    		    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()  
	                .detectDiskReads()  
	                .detectDiskWrites()  
	                .detectNetwork()   // or .detectAll() for all detectable problems  
	                .penaltyLog()  
	                .build()); 
	    		    //使用VM策略
	    		    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()  
	                .detectLeakedSqlLiteObjects()  
	                .penaltyLog()  
	                .penaltyDeath()  
	                .build());
	    	 }
	    	manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    	   if(manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)!=null)
	    	   manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
	    	   // Counts as Wi-Fi when that network is connected or connecting. Any other state
	    	   // shows the mobile-data warning toast.
	    	   State wifi=manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
	    	    if(wifi!=State.CONNECTED&&wifi!=State.CONNECTING){
	    	    	UserToast.toSetToast(this, "3G网络连接,请注意网络流量");
	    	    }else{
	    	    	UserToast.toSetToast(this, "WIFI网络连接");
	    	    }
	    	// findView must run before setValues, because setValues uses webView and the back
	    	// views that findView assigns.
	    	this.findView();
		    this.setValues();
		    // Runs last, so version is set before the check thread starts and before handler can
		    // read it.
		    this.getVersion();
			
	    }
	    
	 @SuppressLint("SetJavaScriptEnabled")
		private void setValues() {
			webView.getSettings().setSupportZoom(true) ;
	   	    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	   	    webView.getSettings().setLoadWithOverviewMode(true);
	  		// Keeps a reference in pageClient, because the next setWebViewClient call replaces
	  		// this client on the WebView.
	  		webView.setWebViewClient(pageClient=new WebViewClient(){
				@Override
				public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
					return super.shouldInterceptRequest(view, url);
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					// Shows the loading dialog on a load error. Only onPageFinished dismisses it.
					showLoadingDialog(NoJSBrightMainActivity.this, "", "");
					super.onReceivedError(view, errorCode, description, failingUrl);
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					showLoadingDialog(NoJSBrightMainActivity.this, "", "");
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					dismissLoadingDialog();
					// Shows the back arrow and its label only when there is history to go back to,
					// matching what goBack will do.
					if(webView.canGoBack())
					{
						iv_back.setVisibility(View.VISIBLE);
						fanhui.setVisibility(View.VISIBLE);
					}
					else{
						iv_back.setVisibility(View.INVISIBLE);
						fanhui.setVisibility(View.INVISIBLE);
					}
				}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {

						// 直播流地址交给播放器打开
						if(url.startsWith("udp") || url.endsWith(".m3u8")||url.startsWith("http://["))
						{
							Intent intent = new Intent();
							intent.putExtra("path", url);
							intent.setClass(NoJSBrightMainActivity.this, PlayerActivity.class);
							NoJSBrightMainActivity.this.startActivity(intent);

						}else{
							view.loadUrl(url);
						}
						return false;
					}

					@Override
					public void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
						// Cancelling the handler means a page with a certificate error is not
						// loaded.
						handler.cancel();
					}
			});
            // Replaces pageClient as the WebView's client. From here on, page events reach
            // pageClient only through MyWebViewClient's overrides.
            this.bridgeClient=new MyWebViewClient(webView);
	  		webView.setWebViewClient(bridgeClient);
     
		   // Appends " Rong/2.0" to the default user agent, since the double 2.0 is concatenated
		   // as "2.0". The page can use this to tell it is running inside the app.
		   final String USER_AGENT_STRING = webView.getSettings().getUserAgentString() + " "
			        + "Rong"
			        + "/"
			        + 2.0;
			 webView.getSettings().setUserAgentString(USER_AGENT_STRING);
		   	    // Overrides the earlier setSupportZoom(true), so zoom ends up off.
		   	    webView.getSettings().setSupportZoom(false);  // 是否放大或缩小
		   	    webView.getSettings().setPluginState(WebSettings.PluginState.ON);  // 使用插件
		   	    webView.getSettings().setLoadWithOverviewMode(true);
		   	   webView.getSettings().setDomStorageEnabled(true);  
		   	   	webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
				webView.getSettings().setJavaScriptEnabled(true);
					// The load starts only after the bridge client is installed and JavaScript is
					// enabled, so the first page can use the bridge.
					webView.loadUrl(url);
					
				
	 }
 
	 
	 public void postshare(String title,String url,String imgpath){
		 	// 初始化ShareSDK  
		    ShareSDK.initSDK(this);  
		    // 启动分享GUI  
		    OnekeyShare oks = new OnekeyShare();  
		    // 隐藏不需要的分享平台  
		    oks.addHiddenPlatform(WhatsApp.NAME);  
		    oks.addHiddenPlatform(Email.NAME);  
		    oks.addHiddenPlatform(ShortMessage.NAME);  
		    oks.addHiddenPlatform(WechatFavorite.NAME);  
		    oks.addHiddenPlatform(TencentWeibo.NAME);  
		    // 关闭sso授权  
		    oks.disableSSOWhenAuthorize();  
		    oks.setDialogMode();
		    oks.setTitle(title);  
		    oks.setText(title+","+"详情猛戳:"+url+"?islogin=false;");  
		    oks.setTitleUrl(url+"?islogin=false;");  
		    oks.setImageUrl(imgpath);
		    oks.setUrl(url+"?islogin=false;"); 

		    oks.show(this);
	 }
	 
	 
	 
	 
	@Override
	protected void onStart() {
		super.onStart();
	};
	
	private void findView() {
		webView=this.findViewById(R.id.webmenu);
		lines=this.findViewById(R.id.line);
		iv_back=this.findViewById(R.id.iv_back);
		fanhui=this.findViewById(R.id.fanhui);
		 // For full-screen video, the chrome client swaps webView out of the lines container for
		 // the custom view and switches to landscape. It also forwards console messages and
		 // alerts.
		 webView.setWebChromeClient(new WebChromeClient() {
			 @Override
			  public void onShowCustomView(View view,CustomViewCallback callback) {
				  	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				    webView.setVisibility(View.GONE);
				    // 如果一个视图已经存在，那么立刻终止并新建一个
				    view.setBackgroundColor(Color.BLACK);
				    // Only one custom view is kept. A second request is told at once that its view
				    // is hidden, and nothing is swapped.
				    if (myView != null) {
				    	callback.onCustomViewHidden();
				    		return;
				    	}
			    
				    	lines.removeView(webView);
				    	lines.addView(view);
				   		 myView = view;
				    	// The callback is stored so onHideCustomView can report when the
				    	// full-screen view ends.
				    	myCallBack = callback;
				 }
			 @Override
				public void onHideCustomView() {
				 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				   // Does nothing if no custom view is showing. Otherwise it removes and hides the
				   // view, clears myView, shows webView and notifies the stored callback.
				   if (myView != null) {
					   
					   	lines.removeView(myView);
					    myView.setVisibility(View.GONE);
					    myView = null;
					    webView.setVisibility(View.VISIBLE);
					    myCallBack.onCustomViewHidden();
					    
				   }
				}
				
			  @Override
			    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			        Log.d("ZR", consoleMessage.message() + " at " + consoleMessage.sourceId() + ":"
			                + consoleMessage.lineNumber());
			        return super.onConsoleMessage(consoleMessage);
			    }
			  
			  @SuppressLint({ "ShowToast", "ShowToast" })
			    @Override
			    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			        Toast.makeText(NoJSBrightMainActivity.this, message, Toast.LENGTH_LONG).show();
			        // Shows the alert text as a toast, then lets the default handling deal with
			        // result.
			        return super.onJsAlert(view, url, message, result);
			    }
			    
				});
		iv_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				goBack();
			}
		});
		
		fanhui.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		
	}



	@Override
	public void onBackPressed() {
		// The system back key, iv_back and fanhui all share goBack, so they behave the same.
		goBack();
	}
	
	
	public void goBack() {
	    /// 	当webview不是处于第一页面时，返回上一个页面
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			// With no page history left, back asks for confirmation before finish.
			showExitDialog();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Child views are removed before destroy, which releases the WebView's resources. The
        // WebView must not be used after this call.
        webView.removeAllViews();
		webView.destroy();
	}
	
	public void showExitDialog(){
		new AlertDialog.Builder(this).setTitle("提示").setMessage("请确认退出")
		// 设置确定按钮
				.setPositiveButton("确定", new DialogInterface.OnClickListener() { // 处理确定按钮点击事件
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setNegativeButton("返回", new DialogInterface.OnClickListener() {  
		            @Override  
		            public void onClick(DialogInterface dialog, int which) {  
		                dialog.cancel();  
		            }  
		        }).show();
	}
	// 检查版本的任务列表
	private void getVersion() {
		// Returns null if the package lookup fails. That null would reach handler's split when an
		// update reply arrives.
		version = getVer();// 获取当前版本
		new Thread(new CheckVersionTask()).start();// 检查版本任务开始
	}

	private String getVer() {// 获取当前版本
		String mVersion = null;
		try {
			pm = getPackageManager(); // 初始化管理器
			PackageInfo mPackageInfo = pm.getPackageInfo(this
					.getPackageName(), 0);
			mVersion = mPackageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mVersion;
	}

	/**
	 * Runs on a background thread. It posts the Wi-Fi MAC address and type "phone" to VERSION. On
	 * a non-null reply it stores updateInfo and signals handler. Any exception is only printed, so
	 * no message is sent.
	 */
	private final class CheckVersionTask implements Runnable {// 继承Runnable接口

		public void run() {
			try {
				Map<String,String> params=new HashMap<String,String>();
			    String localmac=getLocalMacAddress();
			    params.put("mac",localmac);
			    params.put("type", "phone");
				updateInfo = UpdateInfoService.getInputStreamByPost(
						VERSION,params,"UTF-8");
				if(updateInfo!=null){
					Message msg = new Message();//发送一个Handler,来告诉Handler
					msg.what = SUCCESS_GET_UPDATEINFO;
					handler.sendMessage(msg);
					}
			} catch (Exception e) {// 捕获错误信息
				// 无法访问到需求返回
				e.printStackTrace();
			}
		}

	}
   /**
    * Created during construction on the main thread, so handleMessage runs on the UI thread. That
    * is why the background tasks send messages here instead of touching dialogs themselves.
    */
   @SuppressLint("HandlerLeak")
	Handler handler = new Handler() {// 创建Handler对象
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {// 通过msg.what接收消息ID
				case SUCCESS_GET_UPDATEINFO:
						// Compares only the first two dot-separated parts of each version as
						// integers. For example, server "2.3" against current "2.1" has equal
						// majors and 3 > 1, so the update dialog opens. "1.9" against "2.0" shows
						// the up-to-date toast. A version with fewer than two parts throws here.
						String [] serverVersion = updateInfo.getVersion().split("\\.");
						String [] currentVersion = version.split("\\.");
						int  serverMajor = Integer.parseInt(serverVersion[0].trim());//服务器主版本号
						int  serverMinor = Integer.parseInt(serverVersion[1].trim());//服务器次版本号
						int  currentMajor = Integer.parseInt(currentVersion[0].trim());//当前主版本号
						int  currentMinor = Integer.parseInt(currentVersion[1].trim());//当前次版本号
						if(serverMajor>currentMajor){
							showUpdateDialog();
						}else if(serverMajor==currentMajor&&serverMinor>currentMinor){
							showUpdateDialog();
						}else{
							UserToast.toSetToast(NoJSBrightMainActivity.this, "您目前已是最新版本");
						}
						break;
					case SUCCESS_DOWNLOAD_APK:// 下载APK完成
						// mPb was created when the user accepted the update, before
						// DownloadApkTask started, so it exists when this message arrives.
						mPb.dismiss();// 进度条关闭
						installApk();// 安装APK
						break;
				}
		}

	};
   
     public String getLocals(){
       // Reads the first configured Wi-Fi network and the current connection info. It returns the
       // connection's MAC address, as getLocalMacAddress does.
       WifiManager wifi=(WifiManager)this.getSystemService(Context.WIFI_SERVICE);
       WifiInfo info=wifi.getConnectionInfo();
       List<WifiConfiguration> listconfig=wifi.getConfiguredNetworks();
       WifiConfiguration wificonfigs=listconfig.get(0);
       
        int ss=wificonfigs.networkId;
     
       String s=wificonfigs.BSSID;

         boolean hs=wificonfigs.hiddenSSID;
    
        int pr=wificonfigs.priority;
    
        String preshare=wificonfigs.preSharedKey;
         int istate=info.getLinkSpeed();
         info.describeContents();
         info.getIpAddress();
         int getstrength=info.getRssi();
         SupplicantState licantstate=info.getSupplicantState();
         licantstate.describeContents();
         
       return info.getMacAddress(); 
       
     }
     
	/**
	 * Returns the MAC address reported by the current Wi-Fi connection. CheckVersionTask sends it
	 * as the "mac" parameter.
	 */
	public String getLocalMacAddress() {// 得到本地MAC地址
		WifiManager wifi = (WifiManager)getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}


	/**
	 * Shows the server's description. Accepting creates a non-cancelable horizontal progress
	 * dialog in mPb before starting DownloadApkTask, which needs mPb.
	 */
	protected void showUpdateDialog() {// 显示APK下载信息
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("检测到新版本，是否升级？");
		builder.setMessage(updateInfo.getDescription());
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {// 设置确定按钮
				@Override
				public void onClick(DialogInterface dialog, int which) {// 处理确定按钮点击事件
					
				mPb=new ProgressDialog(NoJSBrightMainActivity.this);// 初始化进度条
				mPb.setCancelable(false);// 不能取消下载
				mPb.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置水平进度条
				mPb.setMessage("正在下载最新的apk");// 设置提示信息
				mPb.show();// 展示进度条
				new Thread(new DownloadApkTask()).start();// 提示下载线程开启
					
				}
			});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {//取消按钮监听
			@Override
			public void onClick(DialogInterface dialog, int which) {
				new Thread(new Thread(){
					@Override
					public void run() {
						super.run();
					}
				}).start();
			}
		});
		dialog = builder.create();// 创建警告框
		dialog.show();// 显示警告框
	}

	/**
	 * Downloads only when external storage is mounted. It waits two seconds, then DownloadManager
	 * fetches updateInfo's URL while updating mPb. On success it stores apkFile and signals
	 * handler. On failure or unmounted storage it only closes mPb.
	 */
	private final class DownloadApkTask implements Runnable {//任务进程
		public void run() {//重写Run
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				try {
					SystemClock.sleep(2000);//等待两秒后开始下载
					apkFile = DownloadManager.downloadApk(updateInfo.getUrl(), mPb);//开始下载，PB展示进度条
					Message msg = new Message();//发送一个Handler,来告诉Handler
					msg.what = SUCCESS_DOWNLOAD_APK;//来发送下载成功 的消息ID
					handler.sendMessage(msg);//发送Handler消息
				} catch (Exception e) {//计划外异常
					e.printStackTrace();//打印Error
					mPb.dismiss();
				}
			} else {
				mPb.dismiss();
			}
		}
	}

	/**
	 * Refuses to install unless the downloaded file is signed like the running app. Otherwise it
	 * opens the system installer on apkFile and finishes this activity.
	 */
	protected void installApk() {
		if (!hasSameSignature(apkFile)) {
			UserToast.toSetToast(NoJSBrightMainActivity.this, "安装包校验失败");
			return;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile),"application/vnd.android.package-archive");
		startActivity(intent);
		finish();
	}

	/**
	 * Loads the signatures of both the archive and the installed package, then compares them as
	 * sets, so order does not matter. A null file, an unreadable archive, an empty signature list
	 * or any exception yields false. For example, an archive with the single signature the app
	 * already has yields true.
	 */
	private boolean hasSameSignature(File file) {// 比较安装包与当前应用的签名
		if (file == null) {
			return false;
		}
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(
					file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installedInfo = packageManager.getPackageInfo(
					getPackageName(), PackageManager.GET_SIGNATURES);
			if (archiveInfo == null || archiveInfo.signatures == null
					|| archiveInfo.signatures.length == 0
					|| installedInfo.signatures == null) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Registers the native handlers the page calls by name through the bridge, and passes page
	 * events on to pageClient.
	 */
	class MyWebViewClient extends WVJBWebViewClient {

		public MyWebViewClient(WebView webView) {
			// Default handler for bridge messages with no handler name. It always replies with a
			// fixed string.
			super(webView, new WVJBWebViewClient.WVJBHandler() {
				@Override
				public void request(Object data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
					jsCallback.callback("Response for message from ObjC!");
				}
			});
			registerHandler("postshare",new WVJBWebViewClient.WVJBHandler(){

				@Override
				public void request(Object data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
					// Expects JSON with title, url and imgpath. Only the title is URL-decoded. A
					// missing key throws and is caught, so nothing is shared.
					String results=data.toString();
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(results);
						String title=jsonObject.getString("title");
						String url=	jsonObject.getString("url");
						String imgpath=jsonObject.getString("imgpath");
						System.out.println("results"+URLDecoder.decode(title,"utf-8"));
						postshare(URLDecoder.decode(title,"utf-8"), url, imgpath);
						
					} catch (Exception e) {
					e.printStackTrace();
					} 
					
				}
				
			});
			registerHandler("ISlogin",new WVJBWebViewClient.WVJBHandler(){

				@Override
				public void request(Object data,
						WVJBResponseCallback jsCallback) {
					System.out.println("sss"+data.toString());
					// When the user is not logged in, it sets flag "1" and opens LoginActivity
					// without replying to the page. When logged in, it replies with the login name
					// in a single-quoted JSON-like string.
					Appcontents app=(Appcontents) getApplication();
					if(!app.isLoginflag()){
						app.setFlagsactivity("1");
						// 未登录，跳转登录
						Intent intent = new Intent(
								NoJSBrightMainActivity.this,
								LoginActivity.class);
						startActivity(intent);
					}else{
						//已经登录
			        	jsCallback.callback("{'username':'"+app.getLoginName()+"'}");
					}
				}
				
			});
			registerHandler("toDealWith",new WVJBWebViewClient.WVJBHandler(){

				@Override
				public void request(Object data,
						WVJBResponseCallback jsCallback) {
					String results=data.toString();
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(results);
						String id=jsonObject.getString("id");
						// Only id "10" is handled. It opens EditActivity when logged in; otherwise
						// it sets flag "2" and opens LoginActivity. Other ids are ignored.
						if (id.trim().equals("10")){
							//网上问政编辑
					    	Appcontents app=(Appcontents) getApplication();
					    	if (app.isLoginflag()){
					    		Intent intent = new Intent(NoJSBrightMainActivity.this,EditActivity.class);
								startActivity(intent);
					    	}else{
					    		Intent intent = new Intent(NoJSBrightMainActivity.this,LoginActivity.class);
					    		app.setFlagsactivity("2");
								startActivity(intent);
					    	}                    
				    	}
					} catch (JSONException e) {
						e.printStackTrace();
					}  
				
				}
				
			});
		}		

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Calls the bridge's own handling first, then pageClient's, so the loading dialog and
			// back-button updates still happen.
			pageClient.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			pageClient.onPageFinished(view, url);
			
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Routing is left entirely to pageClient, so stream links still open the player.
			return pageClient.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
									   SslError error) {
			// Cancels on certificate errors, as pageClient does, because this client is the one
			// the WebView actually uses.
			handler.cancel();
		}
	
	}
    
}
