/*
 * Bound Android service that runs app update checks on the main thread through the
 * UpdateDownloader singleton, which it takes in onCreate and releases in onDestroy. A bound client
 * gets a LocalBinder. Its applyUpdateResult copies the client's isListenerSet flag and callback
 * into fields, then posts one runnable that passes them to startCheck.
 */
package com.garrolor.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.garrolor.app.MyApp;
import com.garrolor.update.service.UpdateDownloader;
import com.garrolor.update.service.UpdateServiceClient;

/**
 * 负责应用版本更新
 */
public class UpdateService extends Service {

	private UpdateDownloader updateManager;
	private UpdateBinder binder = new LocalBinder();
	private boolean forceUpdate;
	private UpdateDownloader.UpdateListener updateInfo;
	private Runnable updateRunnable = new Runnable() {
		
		@Override
		public void run() {
			updateManager.startCheck(forceUpdate, updateInfo);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		updateManager = UpdateDownloader.getInstance();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		updateManager.release();
	}

	public interface UpdateBinder extends IBinder {

	}

	public class LocalBinder extends Binder implements UpdateBinder {
		/**
		 * 申请更新 
		 */
		public void applyUpdateResult(UpdateServiceClient updateServiceClient) {
			forceUpdate = updateServiceClient.isListenerSet();
			updateInfo = updateServiceClient.getCallback();
			
			// Removing first keeps at most one check pending, so rapid requests collapse into one
			// run that uses the last client's values.
			MyApp.getMainHandler().removeCallbacks(updateRunnable);    //清除前面的更新请求
			MyApp.getMainHandler().post(updateRunnable);
		}
	}
}
