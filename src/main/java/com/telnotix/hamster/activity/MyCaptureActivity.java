/*
 * Extends the zxing portrait capture screen to route a decoded barcode by its text. The overridden
 * scan callback a passes both the lowercased and the original text to handleResult. handleResult
 * matches the lowercase form against a goods-page prefix and a category-page prefix, and opens
 * GoodDetailActivity, GoodsListActivity or a result dialog. It then stores a ScanRecord in the
 * shared ScanHistoryManager. Matching uses the lowercase copy, while the extracted id and filter
 * come from the original text.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.itguy.zxingportrait.CaptureActivity;

import com.telnotix.component.view.ResultDialog;
import com.telnotix.hamster.adapter.ScanHistoryManager;
import com.telnotix.hamster.model.ScanRecord;
import com.telnotix.date.Logger;
import com.ecmoban.android.suncaigou.R;
import com.google.zxing.Result;
import com.umeng.message.PushAgent;

/**
 * 继承CaptureActivity，为了方便修改zxing的的样式，所以在这做
 */
public class MyCaptureActivity extends CaptureActivity {
	ResultDialog resultDialog;
	private final String goodsUrlPrefix = "shop.example/goods.php?id=";
	private final String categoryUrlPrefix = "shop.example/category.php?id=";
	private ScanHistoryManager scanHistory;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		PushAgent.getInstance(this).onAppStart();
		f_2.setBackgroundColor(getResources().getColor(R.color.public_theme_color_normal));
		Logger.debug("======");
		e_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		scanHistory = ScanHistoryManager.getInstance(this);
	}

	/**
	 * Handle scan result
	 *
	 * @param result
	 * @param barcode
	 * @param scaleFactor
	 */
	@Override
	public void a(Result result, Bitmap barcode, float scaleFactor) {
		c.b();
		// The lowercase copy is used only for prefix matching; the original text is what gets
		// stored and parsed.
		String resultString = result.getText();
		String lowerCaseString = resultString.toLowerCase();

		handleResult(lowerCaseString, resultString);
	}

	@Override
	public void finish() {
		// The exit animation is set before super.finish. Because finish is also reached from the
		// back key and the dialog buttons, every exit uses it.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void handleResult(String lowerCaseString, String resultString) {
		// The record keeps the original text, and in every branch it is added to history after
		// navigation or the dialog has started.
		ScanRecord record = new ScanRecord();
		record.setContent(resultString);
		if(lowerCaseString.indexOf(goodsUrlPrefix)==0){
			record.setType("商品详情");
			openGoodsDetail(resultString);
		}else if(lowerCaseString.indexOf(categoryUrlPrefix)==0){
			record.setType("商品列表");
			openCategory(resultString);
		}else{
			record.setType("链接");
			showLinkDialog(resultString);
		}
		scanHistory.addRecord(record);
	}

	public void openGoodsDetail(String resultString){
		Intent intent = new Intent(MyCaptureActivity.this, GoodDetailActivity.class);
		// The text after the prefix is cut at its first non-digit, so "42&from=scan" becomes "42".
		// If no digit follows the prefix, the empty string makes Integer.valueOf throw
		// NumberFormatException.
		intent.putExtra("good_id",Integer.valueOf(resultString.substring(goodsUrlPrefix.length()).replaceAll("\\D.*", "")));
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	public void openCategory(String resultString){
		Intent intent = new Intent(MyCaptureActivity.this, GoodsListActivity.class);
		// Everything after the prefix, including any further query parameters, is passed as the
		// filter extra unchanged.
		intent.putExtra("filter",resultString.substring(categoryUrlPrefix.length()));
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	public void showLinkDialog(final String resultString){
		resultDialog = new ResultDialog(this, "扫描结果",resultString);
		resultDialog.show();
		// Only text starting with http gets an OK button that opens it in WapSiteActivity. In that
		// case OK leaves the dialog open and does not finish the scanner.
		if (resultString.indexOf("http")==0||resultString.indexOf("https")==0) {
			resultDialog.okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MyCaptureActivity.this, WapSiteActivity.class);
					intent.putExtra("launchUrl", resultString);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			});

			resultDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					resultDialog.dismiss();
					MyCaptureActivity.this.finish();
				}
			});
		}else {
			// For text that is not a link, both buttons simply dismiss the dialog and close the
			// scanner.
			resultDialog.okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					resultDialog.dismiss();
					MyCaptureActivity.this.finish();
				}
			});

			resultDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					resultDialog.dismiss();
					MyCaptureActivity.this.finish();
				}
			});
		}
	}
}
