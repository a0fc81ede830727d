/*
 * Builds the Find hub: fixed shortcut rows that each launch another activity, plus a server-driven
 * list backed by FindModel. onCreate calls initView, which creates the model if absent, binds
 * FindListAdapter to the model's findList and registers the activity as response listener. Only
 * after that does it request the list with fetchFindList. onResponse shows the list and scrolls
 * the enclosing ScrollView to the top when there are items, and hides the list on an empty result
 * or a failed request. Most rows use inline listeners with a right-push animation, while the
 * message and consult rows go through the activity's own onClick without any transition.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnotix.component.order.FindModel;
import com.telnotix.component.order.MessageTypes;
import com.telnotix.hamster.adapter.FindListAdapter;
import com.telnotix.hamster.model.HttpResponseListener;
import com.telnotix.hamster.model.ResponseStatus;
import com.telnotix.date.Logger;
import com.ecmoban.android.suncaigou.PushActivity;
import com.ecmoban.android.suncaigou.R;
import com.umeng.message.PushAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFindActivity extends BaseActivity implements View.OnClickListener, HttpResponseListener{

	private TextView titleText;
	private ImageView backView;
	/**
	 * The message and consult rows are routed to the activity's onClick. Every other clickable row
	 * gets its own anonymous listener in initView, and pushItem opens the same PushActivity as
	 * messageItem.
	 */
	private LinearLayout zxingItem, pushItem, lastBrowseItem, mapItem, helpItem, groupBuyItem, mobileItem, hotItem, messageItem, consultItem;
	private ListView listView;
	private ScrollView scrollView;
	private FindListAdapter adapter;
	private FindModel model;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_find);
		PushAgent.getInstance(MyFindActivity.this).onAppStart();
		// initView must run before fetchFindList, because it creates the model and registers this
		// activity as its listener.
		initView();	

		model.fetchFindList();
	}

	private void initView(){
		listView = (ListView) findViewById(R.id.customer_find_list);
		// The model is created only when none exists, so the adapter and the listener registration
		// below always get a non-null model.
		if (model == null) {
			model = new FindModel(this);
		}
		// The adapter is given the model's findList. onResponse only calls notifyDataSetChanged
		// and never passes in a new list.
		adapter = new FindListAdapter(this, model.findList);
		model.addResponseListener(this);
		listView.setAdapter(adapter);
		
		titleText = (TextView)findViewById(R.id.top_view_text);
		scrollView = (ScrollView)findViewById(R.id.scroll);
		backView = (ImageView)findViewById(R.id.top_view_back);
		zxingItem = (LinearLayout)findViewById(R.id.myfind_zxing_item);
		lastBrowseItem = (LinearLayout)findViewById(R.id.myfind_lastbrowse);
		pushItem = (LinearLayout)findViewById(R.id.myfind_push);
		mapItem = (LinearLayout)findViewById(R.id.myfind_map);
		helpItem = (LinearLayout)findViewById(R.id.myfind_help);
		
		groupBuyItem = (LinearLayout)findViewById(R.id.myfind_groupbuy_item);
		hotItem = (LinearLayout)findViewById(R.id.myfind_hot_item);
		mobileItem = (LinearLayout)findViewById(R.id.myfind_mobile_item);
		messageItem = (LinearLayout)findViewById(R.id.myfind_message_item);
		consultItem = (LinearLayout)findViewById(R.id.myfind_consult_item);
		messageItem.setOnClickListener(this);
		consultItem.setOnClickListener(this);
		titleText.setText(resources.getString(R.string.find_find));
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		groupBuyItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyFindActivity.this, GroupBuyListActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);			
			}
		});
		
		mobileItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyFindActivity.this, MobilebuyGoodsActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);			
			}
		});
		hotItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyFindActivity.this, HotSellingListActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);			
			}
		});
		// The scanner opens with the left-push animation, the same pair MyCaptureActivity uses
		// when it closes. The other rows use the right-push pair.
		zxingItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyFindActivity.this, MyCaptureActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		lastBrowseItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyFindActivity.this, LastBrowseActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		
		pushItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyFindActivity.this, PushActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		
		mapItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyFindActivity.this, GoogleMapActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		helpItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyFindActivity.this, HelpActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	
	}

	@Override
	public void onClick(View v) {
		// Only the message and consult row ids are handled; a click from any other view does
		// nothing.
		switch (v.getId()) {		
		case R.id.myfind_message_item:
			Intent messageIntent = new Intent(MyFindActivity.this, PushActivity.class);
			startActivity(messageIntent);
			break;
		case R.id.myfind_consult_item:
			Intent consultIntent = new Intent(MyFindActivity.this, ConsultActivity.class);
			consultIntent.putExtra("type", "all_consult");
			startActivity(consultIntent);
			break;
		}
	}
	
	@Override
	public void onResponse(String urlString, JSONObject json,
			ResponseStatus responseStatus) throws JSONException {
		// Only responses whose url equals FIND_LIST are handled; any other url leaves the list
		// untouched.
		if (MessageTypes.FIND_LIST.equals(urlString)) {
			if (responseStatus.getSucceed() == 1) {
				Logger.debug("=======" + model.findList.size());
				if (model.findList.size() > 0) {
					listView.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
					// The list sits inside a ScrollView, so after the rows change the view is
					// scrolled back to the top.
					scrollView.smoothScrollTo(0, 0); 
				} else {
					listView.setVisibility(View.GONE);
				}
			} else {
				listView.setVisibility(View.GONE);
			}
		}
	}
}
