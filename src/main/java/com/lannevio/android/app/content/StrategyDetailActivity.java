/*
 * Shows one strategy taken from app.strategyData: the caption and issue date go in the header, and
 * the body is rendered as HTML in the WebView wvContent. refreshData redraws only when no strategy
 * is cached or the cached one no longer equals app.strategyData. It picks caption and content by
 * the NumberUtils locale checks. initLayout leaves the cached strategy null, so the first
 * refreshData always renders.
 */
package com.lannevio.android.app.content;

import android.graphics.Typeface;
import android.os.Message;
import android.webkit.WebView;
import android.widget.TextView;

import app.ui.list.BaseHeaderActivity;
import app.trade.ui.util.NumberUtils;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.hungkee.xml.Strategy;
import com.lannevio.android.zyj.R;

public class StrategyDetailActivity extends BaseHeaderActivity {

	/**
	 * Strategy last rendered; compared with app.strategyData so an unchanged strategy is not
	 * reloaded.
	 */
	public Strategy strategy = null;
	/**
	 * HTML string last passed to the WebView.
	 */
	public String htmlContent = null;
	
	@Override
	public void initLayout() {
		super.initLayout();
		this.strategy = app.strategyData;
		((WebView)findViewById(R.id.wvContent)).setFocusable(false);
		((WebView)findViewById(R.id.wvContent)).setFocusableInTouchMode(false);

		// Cleared right after the assignment above, so the next refreshData sees no cached
		// strategy and draws the page.
		strategy = null;
	}
	
	@Override
	public void refreshData()
	{	
		if (this.strategy == null || !this.strategy.equals(this.app.strategyData))
		{
			this.strategy = this.app.strategyData;

			String sContent = "";;
			// GB is checked first, then Big5, with English as the fallback; when both checks are
			// false, caption_en and content_en are used.
			if (NumberUtils.isGb())
			{
				((TextView)headerView.findViewById(R.id.lbH11)).setText(this.strategy.caption_cn);
				sContent = this.strategy.content_cn;
			}
			else if (NumberUtils.isBig5())
			{
				((TextView)headerView.findViewById(R.id.lbH11)).setText(this.strategy.caption_zh);
				sContent = this.strategy.content_zh;
			}
			else
			{
				((TextView)headerView.findViewById(R.id.lbH11)).setText(this.strategy.caption_en);
				sContent = this.strategy.content_en;
			}
			
			// A null content becomes an empty string so the formatted HTML does not contain the
			// text "null".
			String content = sContent != null ? sContent : "";
			content = content.replaceAll("", "");
			content = content.replaceAll("", "");
			
			// With no photo1 the img tag gets an empty src.
			String image = this.strategy.photo1 != null ? this.strategy.photo1 : "";
	    
			// Background and font colours come from string resources. The content is inserted
			// as-is, so markup inside it is rendered by the WebView.
			this.htmlContent = String.format(
					"<body style='background-color: %s; color: %s; font-family: Helvetica; font-size: 12pt; word-wrap: break-word '>%s<br/><img src='%s'></img></body>", 
					context.getString(R.string.wv_bg_color),
					context.getString(R.string.wv_font_color),
					content, 
					image);
			
			((TextView)headerView.findViewById(R.id.lbH21)).setText(this.strategy.issueDate);
			((WebView)findViewById(R.id.wvContent)).loadDataWithBaseURL(null, this.htmlContent, "text/html", "utf-8", null);
		
			// Both header labels get the bold colour and a bold typeface. setFakeBoldText also
			// bolds the paint when the font has no real bold face.
			if(MobileTraderApplication.alwaysTrue)
			{
				((TextView)headerView.findViewById(R.id.lbH11)).setTextColor(getResources().getColor(R.color.detail_title_bold));
				((TextView)headerView.findViewById(R.id.lbH21)).setTextColor(getResources().getColor(R.color.detail_title_bold));
				((TextView)headerView.findViewById(R.id.lbH11)).setTypeface(null,Typeface.BOLD);
				((TextView)headerView.findViewById(R.id.lbH21)).setTypeface(null,Typeface.BOLD);
				((TextView)headerView.findViewById(R.id.lbH11)).getPaint().setFakeBoldText(true);
				((TextView)headerView.findViewById(R.id.lbH21)).getPaint().setFakeBoldText(true);
			}
		}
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
	public boolean isLoadingEnabled() {
		return true;
	}
	
	@Override
	public boolean isSwipeEnabled() {
		return true;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.d_t4;
	}

	@Override
	public int getContainerId() {
		return R.id.llHeader;
	}

	@Override
	public int getHeaderLayoutId() {
		return R.layout.h_t10;
	}

	@Override
	public void handleMessage(Message msg) {
	}

	@Override
	public void onDataChanged() {
	}
	
	@Override
	public int getPageId() {
		// Page 54 is the id the strategy listing passes to showPage, while getPageCode reports 47
		// like the listing.
		return 54;
	}
	
	@Override
	public int getPageCode() {
		return 47;
	}

	@Override
	public int[] getTitleInfo() {
		return new int[] {R.id.tvTitle, R.string.db_day_plan};
	}
	
	@Override
	public boolean isTitled() {
		return true;
	}

}
