/*
 * Displays the hour product stored on the shared application object: its subtitle and title go
 * into two header labels, and its content is rendered as HTML in a web view. The base activity
 * gets the layouts and page numbers from the getters here and calls updateContent, where the
 * binding happens. The screen is redrawn only when the stored product differs from the one last
 * shown, so repeated calls with an unchanged product do nothing. If the launching intent carries
 * no extras, nothing is filled in.
 */
package com.lannevio.android.app.content;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebView;
import android.widget.TextView;

import app.ui.list.BaseHeaderActivity;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.hungkee.xml.Hourproduct;
import com.lannevio.android.zyj.R;

/**
 * Shows the hour product held in app.hourProduct: title and subtitle in the header, HTML
 * content in a web view.
 */
public class HourProductDetailActivity extends BaseHeaderActivity {

	/**
	 * Re-read from the launching intent on every updateContent; only its presence is checked, and
	 * none of its keys are read here.
	 */
	public Bundle extras=null;
	/**
	 * The product last drawn, kept so updateContent can skip redrawing while app.hourProduct is
	 * unchanged; null until the first draw.
	 */
	public Hourproduct hourProduct = null;
	
	@Override
	public int getContentLayoutId() {
		return R.layout.d_t3;
	}

	@Override
	public int[] getTitleInfo() {
		int[] viewIds = {R.id.tvTitle,R.string.db_hour_product};
		return viewIds;
	}

	@Override
	public void updateContent() {
		extras = getIntent().getExtras();
		if(extras != null){		
			// If app.hourProduct is null, the cache is set back to null, so every later call
			// redraws an empty page until a product arrives.
			if(hourProduct==null || !hourProduct.equals(app.hourProduct)){
			
				hourProduct = app.hourProduct;
				
				// Stays empty when there is no product, so the web view is then loaded with an
				// empty document.
				StringBuffer sb = new StringBuffer();
				if(app.hourProduct != null){
					// The subtitle goes into lbH21 and the title into lbH11; one variable is
					// reused for both labels.
					TextView lbH11 = (TextView) ((headerView.findViewById(R.id.lbH21))); 
					lbH11.setText(hourProduct.getSubTitle());
					lbH11 = (TextView) (headerView.findViewById(R.id.lbH11)); 
					lbH11.setText(hourProduct.getTitle());
					sb.append(hourProduct.getContent(context));
				}
				WebView wvContent = (WebView) findViewById(R.id.wvContent); 
				wvContent.loadDataWithBaseURL(null,sb.toString(), "text/html", "utf-8",null);
				// Runs only on a redraw; it gives both header labels the bold title colour, a bold
				// typeface and fake-bold paint.
				if(MobileTraderApplication.alwaysTrue){
					((TextView) ((headerView.findViewById(R.id.lbH11)))).setTextColor(getResources().getColor(R.color.detail_title_bold));
					((TextView) ((headerView.findViewById(R.id.lbH21)))).setTextColor(getResources().getColor(R.color.detail_title_bold));
					((TextView) ((headerView.findViewById(R.id.lbH11)))).setTypeface(null, Typeface.BOLD);
					((TextView) ((headerView.findViewById(R.id.lbH21)))).setTypeface(null, Typeface.BOLD);
					((TextView) ((headerView.findViewById(R.id.lbH11)))).getPaint().setFakeBoldText(true);
					((TextView) ((headerView.findViewById(R.id.lbH21)))).getPaint().setFakeBoldText(true);
				}
			}
		}	
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void handleMessage(Message msg) {
	}

	@Override
	public int getPageId() {
		// The hour product list opens this page by passing 62 to openPage.
		return 62;
	}

	@Override
	public int getContainerId() {
		return R.id.llHeader;
	}

	@Override
	public int getHeaderLayoutId() {
		return R.layout.h_t11;
	}

	@Override
	public int getPageCode() {
		return 63;
	}

	@Override
	public void onDataChanged() {
		
	}

	@Override
	public boolean hasMenuButton() {
		return true;
	}
	
	@Override
	public boolean hasRefreshButton() {
		
		return true;
	}

	@Override
	public boolean hasHomeButton() {
		
		return true;
	}

	@Override
	public boolean isMenuEnabled(){
		
		return true;
	}
	
	@Override
	public boolean hasTitleBar() {
		
		return true;
	}
	
	@Override
	public boolean hasBackButton() {
		return true;
	}
}
