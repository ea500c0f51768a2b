/*
 * Drives a ButterKnife-bound search box and reports to an ItfSearchViewListener. Every edit sends
 * the trimmed, lowercased text as a query. The IME search action hides the keyboard and cursor,
 * and touching the field shows the cursor again. The clear icon empties the text; a tap when the
 * text is already empty dismisses the search. Showing or hiding the view through setVisibility
 * clears the query first.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyTextUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyViewUtils;

public class MySearchView {
	private final String TAG = MySearchView.class.getSimpleName();
	private Context mContext;
	@BindView(R.id.search_view) View searchView;
	@BindView(R.id.main_search_view) View mainSearchView;
	@BindView(R.id.edt_search) EditText edtSearch;
	@BindView(R.id.img_dimmis) ImageView imvDelStrSearch;
	private View viewRoot;
	private ItfSearchViewListener mListener;
	public interface ItfSearchViewListener {
		void onQuerySearch(String query);
		void onDismissSearch();
	}

	public void setItfViewSearchListener(ItfSearchViewListener mListener) {
		this.mListener = mListener;
	}

	public MySearchView(Context context, View viewRoot) {
		mContext = context;
		this.viewRoot = viewRoot;
		ButterKnife.bind(this, this.viewRoot);
		// Fires on every change, including setText("") from clearing, so the listener then
		// receives an empty query.
		this.edtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (mListener != null) {
					// For example, "  Foo " is sent as "foo".
					mListener.onQuerySearch(s.toString().trim().toLowerCase());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returns false for other actions so their default handling still runs.
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					edtSearch.setCursorVisible(false);
					MyViewUtils.hideKeyboardFrom(mContext, edtSearch);
					handled = true;
				}
				return handled;
			}
		});
		// Returns false so the EditText still gets the touch for focus and cursor placement.
		edtSearch.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				edtSearch.setCursorVisible(true);
				return false;
			}
		});
	}

	/**
	 * The text is read before clearing, so a first tap on text only clears it and a tap on an
	 * empty field dismisses.
	 */
	@OnClick(R.id.img_dimmis) void onClick(View view) {
		if (view.getId() == R.id.img_dimmis) {
			edtSearch.setCursorVisible(true);
			String strSearch = edtSearch.getText().toString();
			edtSearch.setText("");
			if (TextUtils.isEmpty(strSearch)) {
				if (mListener != null) {
					mListener.onDismissSearch();
				}
			}
		}
	}

	/**
	 * Returns the EditText itself, not the container view.
	 */
	public View getSearchView() {
		return edtSearch;
	}

	public String getQuerySearch() {
		return this.edtSearch.getText().toString().trim().toLowerCase();
	}

	public void setBkgSearchView(int bkg) {
		MyViewUtils.setBackground(mainSearchView, bkg);
	}

	public void resetSearchView() {
		// Skips setText when MyTextUtils reports the text empty, so no extra empty query is sent.
		if (!MyTextUtils.isEmpty(this.edtSearch.getText().toString())) {
			this.edtSearch.setText("");
		}
	}

	/**
	 * The query is cleared before both showing and hiding.
	 */
	public void setVisibility(int visibility) {
		resetSearchView();
		this.searchView.setVisibility(visibility);
	}

	public boolean isShowing() {
		return this.searchView.getVisibility() == View.VISIBLE;
	}

	/**
	 * Clearing the text sends an empty query to the listener before the hint and focus are set.
	 */
	public void setHint(String hint) {
		edtSearch.setText("");
		edtSearch.setHint(hint);
		edtSearch.requestFocus();
	}

	public int getVisibility() {
		return this.searchView.getVisibility();
	}
}
