/*
 * A search bar built from search_layout: an input field, a delete icon and a frame, plus a list
 * and a popup created in code, the popup anchored under the field. Its package-private fields
 * popupWindow, listView and etInput, and notifyStartSearching, are used by the listener classes it
 * installs, so renaming or retyping them reaches those classes too. A keyboard search action goes
 * through SearchEditorActionListener into notifyStartSearching and on to the SearchListener set by
 * setSearchViewListener.
 */
package com.calmebex.market.merchant.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.customer_service.adapter.UserListAdapter;

public class SearchView extends LinearLayout implements View.OnClickListener {

	private ImageView deleteButton;	// 删除按钮
	private FrameLayout frameLayout;

	private Context context;
	private UserListAdapter adapter;

	/**
	 * Modal, so while shown it receives all touch and key input and a tap outside dismisses it.
	 */
	ListPopupWindow popupWindow;
	ListView listView;

	private SearchListener listener;	// 自定义的监听器
	EditText etInput;

	/**
	 * 接口，监听搜索
	 */
	public interface SearchListener {
		/**
		 * 当点击搜索按钮时触发该方法
		 */
		public void onSearch(String string);
	}

	/**
	 * 通过这个方法设置监听器
	 */
	public void setSearchViewListener(SearchListener listener) {
		// Only one listener is kept; a later call replaces it, and with null a search still
		// toggles the keyboard but notifies no one.
		this.listener = listener;
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// Inflates with this as root so the children attach here; initViews must run afterwards
		// because its findViewById calls need them.
		LayoutInflater.from(context).inflate(R.layout.search_layout, this);
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		Log.e("xixi3", "initViews");
		etInput = (EditText) findViewById(R.id.search_et_input);
		deleteButton = (ImageView) findViewById(R.id.search_iv_delete);
		frameLayout = (FrameLayout) findViewById(R.id.framelayout_search);

		// listview
		listView = new ListView(context);
		popupWindow = new ListPopupWindow(context);
		popupWindow.setAdapter(adapter);
		popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setAnchorView(etInput);
		popupWindow.setModal(true);
		popupWindow.setOnItemClickListener(new PopupItemClickListener(this));

		listView.setOnItemClickListener(new DropdownItemClickListener(this));

		deleteButton.setOnClickListener(this);

		etInput.addTextChangedListener(new SearchTextWatcher());
		etInput.setOnClickListener(this);
		etInput.setOnTouchListener(new SearchTouchListener(this));
		etInput.setOnEditorActionListener(new SearchEditorActionListener(this));
	}

	private class SearchTextWatcher implements TextWatcher {

		@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override public void afterTextChanged(Editable s) {

		}
	}

	/**
	 * 通知监听器开始搜索，并切换软键盘
	 */
	final void notifyStartSearching(String keyWord) {
		// keyWord is only logged; the listener receives the field's current text, read again here.
		if (listener != null) {
			Log.e("xixi3", "notifyStartSearching text = " + keyWord + ", etInput.getText() = " + etInput.getText().toString());
			listener.onSearch(etInput.getText().toString());// 通知监听器进行搜索操作
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {

			case R.id.search_iv_delete:  // 删除文本框中的内容
				// Clears the field and hides the delete icon; the text watcher's callbacks are
				// empty, so the clear triggers no further action.
				etInput.setText("");
				deleteButton.setVisibility(View.GONE);
				break;
			case R.id.search_et_input:
				// A click on the field hides the list.
				listView.setVisibility(View.GONE);
				break;
		}
	}

}
