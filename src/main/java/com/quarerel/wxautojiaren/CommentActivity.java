package com.quarerel.wxautojiaren;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarerel.wxautojiaren.svpdialog.SVProgressHUD;
import com.quarerel.wxautojiaren.util.KeyboardUtils;
import com.quarerel.wxautojiaren.util.L;
import com.quarerel.wxautojiaren.util.SettingInfo;
import com.quarerel.wxautojiaren.util.ToastUtil;

public class CommentActivity extends BaseActivity {
	@BindView(R.id.feedback_content_et)
	EditText feedback_content_et;
	private SVProgressHUD progressHud;
	/**
	 * Key under which comments are stored; it may be null if the intent carries no "position"
	 * extra.
	 */
	private String position;

	void loadPosition() {
		position = getIntent().getStringExtra("position");

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		ButterKnife.bind(this);
		loadPosition();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.feedback, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.menu_fabu:

			String content = feedback_content_et.getText().toString();
			if (TextUtils.isEmpty(content)) {
				ToastUtil.show("请输入内容");
			} else {
				progressHud = new SVProgressHUD(this);
				progressHud.showLoading("提交中...");

				KeyboardUtils.hideKeyboardFromActivity(CommentActivity.this);

				// The new text goes first, then "--split--", then the older stored text, so the
				// newest comment always leads.
				StringBuffer contentBuffer = new StringBuffer();
				contentBuffer.append(content);
				contentBuffer.append("--split--");
				String oldComment = SettingInfo.getInstance().getComment(CommentActivity.this, position);
				if (!TextUtils.isEmpty(oldComment)) {
					contentBuffer.append(oldComment);
				}

				SettingInfo.getInstance().saveComment(this, contentBuffer.toString(), position);

				// The success message appears after a fixed 1 s delay; the comment is saved before
				// this and does not wait for it.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						progressHud.showSuccess("已评论");
					}
				}, 1000);
				L.info(position + "发布" + contentBuffer.toString());

			}
			break;
		default:
			// Other items go to the default handling; the handled cases return true.
			return super.onOptionsItemSelected(menuItem);
		}
		return true;
	}
}
