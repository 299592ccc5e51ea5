/*
 * Shows the item that a subclass reports as selected: the header takes its title and date, and a
 * web view takes its HTML content. The screen picks English, Simplified or Traditional Chinese
 * from the user's language setting. A subclass supplies only getSelected and getTexts.
 * updateContent redraws only when the selected item differs from the one last drawn.
 */
package com.lannevio.android.app.content;

import android.webkit.WebView;
import android.widget.TextView;

import app.trade.ui.util.NumberUtils;
import app.ui.list.BaseHeaderActivity;

import com.lannevio.android.zyj.R;

/**
 * The detail of the content item that the service selected (a news item, a news-content item, a
 * master's article): title and date in the header, HTML content in a web view, in the user's
 * language.
 */
public abstract class ContentDetailActivity extends BaseHeaderActivity {

	/**
	 * The item last drawn, compared by equals in updateContent, so a refresh of the same item
	 * leaves the header and the web view untouched.
	 */
	public Object shown = null;

	/** The selected item, null while there is none. */
	public abstract Object getSelected();

	/** The selected item's {titleEN, titleGB, titleBig5, date, contentEN, contentGB, contentBig5}. */
	public abstract String[] getTexts();

	@Override
	public void updateContent() {
		Object item = getSelected();
		// A null selection leaves whatever was drawn before on screen, and shown keeps its old
		// value.
		if (item != null && !item.equals(shown)) {
			shown = item;
			String[] texts = getTexts();
			// The language index picks from getTexts: GB gives 1, Big5 gives 2, anything else 0
			// (English). The title is texts[language] and the content is texts[4 + language]. For
			// example, Big5 shows texts[2] as the title and texts[6] as the body, while texts[3],
			// the date, is the same in every language.
			int language = NumberUtils.isGb() ? 1 : NumberUtils.isBig5() ? 2 : 0;
			((TextView) headerView.findViewById(R.id.lbH11)).setText(texts[language]);
			((TextView) headerView.findViewById(R.id.lbH21)).setText(texts[3]);
			((WebView) findViewById(R.id.wvContent)).loadDataWithBaseURL(null, String.format(
					"<body style='background-color: %s; color: %s; font-family: Helvetica; font-size: 12pt; word-wrap: break-word '>%s</body>",
					context.getString(R.string.wv_bg_color),
					context.getString(R.string.wv_font_color),
					texts[4 + language] != null ? texts[4 + language] : ""), "text/html", "utf-8", null);
		}
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.d_t3;
	}

	@Override
	public int getHeaderLayoutId() {
		return R.layout.h_t11;
	}

	@Override
	public int getContainerId() {
		return R.id.llHeader;
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public boolean isMenuEnabled() {
		return true;
	}

	@Override
	public boolean hasRefreshButton() {
		return true;
	}

	@Override
	public boolean hasBackButton() {
		return true;
	}
}
