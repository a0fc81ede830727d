/*
 * Comment form for one goods of an order. The goods_id and order_id extras and the typed text go
 * to OrderCommentModel.createComment, and this screen is registered as the model's listener. When
 * COMMENT_CREATE succeeds, the screen returns RESULT_OK with the same goods_id so its caller can
 * tell which goods was done; on failure it shows a toast and stays open.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.component.order.MessageTypes;
import com.telnotix.component.order.OrderCommentModel;
import com.telnotix.component.view.CustomToast;
import com.telnotix.hamster.model.HttpResponseListener;
import com.telnotix.hamster.model.ResponseStatus;
import com.ecmoban.android.suncaigou.R;

import org.json.JSONObject;

/**
 * Writes a comment on a goods of an order; once it is sent, returns RESULT_OK with the goods_id.
 */
public class OrderCommentCreateActivity extends BaseActivity implements HttpResponseListener {

	/**
	 * Kept in a field because onResponse must return it after the reply.
	 */
	private String goodsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_form);
		initTopBar(resources.getString(R.string.create_comment));
		// Both extras are read as strings and passed on unchanged.
		goodsId = getIntent().getStringExtra("goods_id");
		final String orderId = getIntent().getStringExtra("order_id");
		final EditText contentEdit = (EditText) findViewById(R.id.form_first);
		contentEdit.setHint(R.string.comment_hint);
		final OrderCommentModel model = new OrderCommentModel(this);
		// Without this registration no reply would reach onResponse.
		model.addResponseListener(this);
		TextView submit = (TextView) findViewById(R.id.form_submit);
		submit.setText(R.string.submit);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				model.createComment(orderId, goodsId, contentEdit.getText().toString());
			}
		});
	}

	@Override
	public void onResponse(String url, JSONObject json, ResponseStatus status) {
		// Compared by reference with the constant; any other reply is ignored.
		if (url == MessageTypes.COMMENT_CREATE) {
			if (status.getSucceed() == 1) {
				Intent intent = new Intent();
				intent.putExtra("goods_id", goodsId);
				// The goods_id goes back in the result intent, so the caller can match the result
				// to its row.
				setResult(RESULT_OK, intent);
				finish();
			} else {
				// The form stays open with the text kept, so the user can send it again.
				new CustomToast(this, R.string.comment_failed).show();
			}
		}
	}
}
