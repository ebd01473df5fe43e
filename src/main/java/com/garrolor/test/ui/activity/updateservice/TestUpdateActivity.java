/*
 * Binds to UpdateService when the screen's data is initialised, keeps the UpdateBinder once the
 * connection arrives, and unbinds in onDestroy. The button click only checks whether that binder
 * has arrived yet and shows a toast when it has not.
 */
package com.garrolor.test.ui.activity.updateservice;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.service.UpdateService;
import com.garrolor.ui.activity.base.BaseActivity;
import com.garrolor.util2.ViewUtils;

public class TestUpdateActivity extends BaseActivity {

	private Button testButton;

	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast relies on UpdateService returning an UpdateBinder from its binding;
			// serviceBinder stays null until this callback runs.
			serviceBinder = (UpdateService.UpdateBinder) service;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			ViewUtils.showMessage("UpdateService Disconnected");
		}
	};
	private UpdateService.UpdateBinder serviceBinder;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_test_update_service;
	}

	@Override
	protected void initView() {
		testButton = (Button) findView(R.id.button);
	}

	@Override
	protected void initData() {
		testButton.setOnClickListener(this);
		// BIND_AUTO_CREATE creates the service if it is not running; the connection is delivered
		// asynchronously, so clicks before it arrives see a null binder.
		bindService(new Intent(activity, UpdateService.class), serviceConnection, Service.BIND_AUTO_CREATE);
	}

	@Override
	public void onClick(View v) {
		if (serviceBinder == null) {
			MyApp.showToast("");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the bindService call in initData so the connection is not held after the
		// activity is destroyed.
		unbindService(serviceConnection);
	}
}
