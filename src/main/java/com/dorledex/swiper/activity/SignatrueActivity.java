/*
 * Collects a handwritten signature in a SignatureView and hands it back to the caller as an
 * activity result. The two buttons both go through onClick: one clears the drawing, the other
 * copies the bitmap into the SignatureCache singleton and finishes with RESULT_OK and a
 * RETURN_CHECK_SIGN flag. On orientation changes the same cache carries the drawing from portrait
 * to landscape, where it is shown as the view's background. The Handler reaches
 * finishWithSignature, which instead returns result code 0 on the launching intent.
 */
package com.dorledex.swiper.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.swiper.callback.SignatureActionClickListener;
import app.util.StringHelper;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.component.SignatureView;
import com.dorledex.swiper.R;
import com.dorledex.swiper.Signature.SignatureCache;
import com.dorledex.swiper.bean.trade.BaseTransInfo;

import config.BusinessFactory;

import dialog.AlertDialogBuilder;

public class SignatrueActivity extends AppBaseActivity {
	public SignatureView signatureView;

	public static final int defaultCode = 0;

	public final int[] buttonIds = new int[] { R.id.re_sign, R.id.completed };
	/**
	 * Sends back the launching intent itself, so its existing extras such as trans_info return
	 * along with the signature flag.
	 */
	public static void finishWithSignature(SignatrueActivity activity) {
		Intent intent = activity.getIntent();
		intent.putExtra("RETURN_CHECK_SIGN", activity.signatureView.hasSignature());
		activity.setResult(defaultCode, intent);
		activity.finish();
		BusinessFactory.showToast(activity, activity.getString(R.string.sumbit_ok), Toast.LENGTH_SHORT);
	}
	public final void submitSignature() {
			// The bitmap is cached before finish() so the caller can read it from SignatureCache;
			// only the boolean travels in the intent.
			SignatureCache.getInstance().bitmap = this.signatureView.getOriginalBitmap();
			Intent intent = new Intent();
			intent.putExtra("RETURN_CHECK_SIGN", this.signatureView.hasSignature());
			setResult(Activity.RESULT_OK, intent);
			finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	public void initData() {
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.completed) {
			submitSignature();
		} else if (id == R.id.re_sign) {
			// Clear the drawn signature
			this.signatureView.path.reset();
			// Resetting the path alone leaves the old strokes on screen until invalidate() forces
			// a redraw.
			this.signatureView.invalidate();
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Landscape shows the last cached drawing; with an empty cache the view keeps its
			// current background.
			if (SignatureCache.getInstance().bitmap != null) {
				this.signatureView.setBackgroundDrawable(new BitmapDrawable(
						SignatureCache.getInstance().bitmap));
			}
		} else if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				&& (this.signatureView.hasSignature())) {
			// A blank portrait pad does not overwrite a cached signature, because the copy happens
			// only when hasSignature() is true.
			SignatureCache.getInstance().bitmap = this.signatureView.getOriginalBitmap();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_swiper_activity_signatrue_layout);
		this.navigationBar.setVisibility(View.GONE);
		BaseTransInfo transInfo = (BaseTransInfo) getIntent().getSerializableExtra("trans_info");
		this.signatureView = ((SignatureView) findViewById(R.id.signature));
		// Both re_sign and completed are dispatched to onClick; the portrait link gets its own
		// listener below.
		for (int id : buttonIds) {
			findViewById(id).setOnClickListener(this);
		}
		findViewById(R.id.go_portrait_signature).setOnClickListener(new SignatureActionClickListener(this));

		TextView goPortraitSignature = (TextView) findViewById(R.id.go_portrait_signature);
		goPortraitSignature.setText(Html.fromHtml(StringHelper.newBuilderOf("<u>").append(getString(R.string.portrait)).append("</u>").toString()));

	}

	private Handler handler= new Handler(){
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			switch (msg.what) {
	
			// Message 10 shows a dialog with an empty message; 11 and 12 both end the activity the
			// same way.
			case 10:
				AlertDialogBuilder.createDialog(context, "").show();
				break;
			case 11:
				SignatrueActivity.finishWithSignature(SignatrueActivity.this);
				break;
			case 12:
				SignatrueActivity.finishWithSignature(SignatrueActivity.this);
				
				break;
			}
		}
	};

}
