/*
 * Shows the user's balance, integral points and red-paper count, and links to the deposit and
 * red-paper screens. The user is taken from SessionManager first, with UserInfoModel as the
 * fallback. It is rendered in onResume, so the values are reread each time the screen comes back.
 * The activity registers with the default EventBus in onCreate and unregisters in onDestroy. While
 * it is alive, a UserInfoRefreshEvent with message "changed" refreshes the balance text only.
 */
package com.telnotix.hamster.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnotix.component.order.SessionManager;
import com.telnotix.component.order.UserInfoModel;
import com.telnotix.hamster.model.Purse;
import com.telnotix.hamster.model.UserInfo;
import com.telnotix.date.event.UserInfoRefreshEvent;
import com.ecmoban.android.suncaigou.R;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MyPurseActivity extends BaseActivity{
	
	private TextView titleText, purseText, redPaperText, integralText;
	private ImageView backView, redPaperIcon;
	private SessionManager sessionManager;
	private UserInfoModel userInfoModel;
	private LinearLayout purseItem, redPaperItem, integralItem;
	ArrayList<Purse> purses;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_purse);
		PushAgent.getInstance(this).onAppStart();
		// Paired with the unregister call in onDestroy; the event handler is the public onEvent
		// method at the end of the class.
		EventBus.getDefault().register(MyPurseActivity.this);
		sessionManager = SessionManager.getInstance();
		userInfoModel = UserInfoModel.getInstance();
		titleText = (TextView)findViewById(R.id.top_view_text);
		backView = (ImageView)findViewById(R.id.top_view_back);
        
		titleText.setText(resources.getString(R.string.purse_mypurse));
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});        
	} 
	
	@Override
	protected void onResume() {
		super.onResume();
		// The session user takes priority over UserInfoModel's user. If neither is set, only a
		// toast is shown, and the rows are neither filled nor given click listeners.
		if (sessionManager != null && sessionManager.user != null) {
			showBalance(sessionManager.user);
		} else if(userInfoModel != null && userInfoModel.user != null) {
			showBalance(userInfoModel.user);
		}else {
			Toast.makeText(MyPurseActivity.this, getResources().getString(R.string.choosepay_network_problem), Toast.LENGTH_SHORT).show();
		}
	}
	
	private void showBalance(UserInfo user){
		// Views are looked up and listeners attached again on every call, which means on every
		// onResume.
		purseItem = (LinearLayout)findViewById(R.id.mypurse_purse_item);
		redPaperItem = (LinearLayout)findViewById(R.id.mypurse_redpaper_item);
		integralItem = (LinearLayout)findViewById(R.id.mypurse_integral_item);
		redPaperText = (TextView)findViewById(R.id.my_redpaper);
		purseText = (TextView)findViewById(R.id.my_purse);
		redPaperIcon = (ImageView)findViewById(R.id.iv_redpager);
		integralText = (TextView)findViewById(R.id.my_integral);
		
		purseText.setText(user.getBalance());
		integralText.setText(user.getIntegral());
		redPaperText.setText(user.getRedPaperCount());
		// Only the exact string "0" disables the row and hides its icon.
		if ("0".equals(user.getRedPaperCount())) {
			// A disabled view does not run its click listener, so a count of "0" keeps
			// MyRedPaperActivity from opening even though the listener is still set below. Values
			// like "00" are not treated as zero.
			redPaperItem.setEnabled(false); 
			redPaperIcon.setVisibility(View.INVISIBLE);
		} else {
			redPaperItem.setEnabled(true);
			redPaperIcon.setVisibility(View.VISIBLE);
		}
		redPaperItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyPurseActivity.this, MyRedPaperActivity.class);
				// An empty Bundle is attached, so the target receives no extra values.
				intent.putExtras(new Bundle());
				startActivity(intent);
				 overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		purseItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyPurseActivity.this, MyDepositActivity.class);
				intent.putExtras(new Bundle());
				startActivity(intent);
				 overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(MyPurseActivity.this);
	}
	
	//用户数据刷新时，重新刷新余额，使用de.greenrobot.event组件
	public void onEvent(UserInfoRefreshEvent event) {
		// The purseText null check skips events that arrive before showBalance has run. Only
		// sessionManager.user is read here, never the UserInfoModel fallback.
		if ("changed".equals(event.getMessage()) && purseText != null && sessionManager.user != null) {
			purseText.setText(sessionManager.user.getBalance());
		}
	}
}
