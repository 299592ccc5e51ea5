/*
 * Each feed runs as a Runnable. run joins the cached base URL with the subclass's getPath, reads
 * it with GeometryUtil.readUrl, builds a DOM from the text and hands the root element to the
 * subclass's parse. parse uses bind or bindMap to turn tagged elements into model objects and
 * assigns them to app.settings. Only after that, and only if the activity in front is a
 * BaseActivity whose page code equals this feed's code, is a refresh posted to the UI thread. Any
 * failure is printed and dropped, and the shown parses assign only after binding succeeds, so a
 * failed run leaves the settings as they were.
 */
package com.lannevio.android.hungkee.xml.dao;

import android.app.Activity;
import android.content.Context;

import app.chart.GeometryUtil;
import app.trade.ui.BaseActivity;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.zyj.R;

import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A content feed, run on the service's content timer: fetched over HTTP from the content server
 * (the base URL comes from the setting res/raw/content_server.json), parsed (DOM) into the model
 * classes and the AppState lists and maps, after which the screen in front redraws if it shows
 * this feed.
 */
public abstract class ContentDao implements Runnable {

	/**
	 * Cached for the whole process after the first successful read; while it is null, each call
	 * reads the raw resource again.
	 */
	public static String baseUrl = null;

	public MobileTraderApplication app;
	/** The page code of the screens that show this feed. */
	public int code;

	public ContentDao(MobileTraderApplication app, int code) {
		this.app = app;
		this.code = code;
	}

	/** The feed under the content base URL. */
	public abstract String getPath();

	/** Fills the application's lists and maps from the feed's root element. */
	public abstract void parse(Element root) throws Exception;

	@Override
	public void run() {
		try {
			// The base and the path are concatenated with no separator, so the base URL must end
			// where getPath begins.
			String xml = GeometryUtil.readUrl(new URL(getBaseUrl(app) + getPath()));
			// A null from readUrl means nothing was fetched: the run ends without parsing or
			// refreshing.
			if (xml == null)
				return;
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			InputSource source = new InputSource();
			// The XML is parsed from the already-decoded string, so the document's encoding
			// declaration does not choose how it is decoded.
			source.setCharacterStream(new StringReader(xml));
			parse(builder.parse(source).getDocumentElement());

			// The activity is read once into a final local, so the check and the posted refresh
			// act on the same screen even if currentActivity changes meanwhile.
			final Activity screen = app.currentActivity;
			if (screen instanceof BaseActivity && ((BaseActivity) screen).getPageCode() == code) {
				// run executes off the UI thread and Android views may only be touched on the UI
				// thread, so refresh is posted there rather than called directly.
				screen.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						((BaseActivity) screen).refresh();
					}
				});
			}
		} catch (Exception e) {
			// Fetch, parse and binding errors all end here. Nothing is rethrown, so the timer
			// keeps running the feed.
			e.printStackTrace();
		}
	}

	/** The content base URL from the setting shipped with the app. */
	public static String getBaseUrl(Context context) throws Exception {
		// Only the first successful call reads the resource. If content_url is missing, getString
		// throws, baseUrl stays null and the next call tries again.
		if (baseUrl == null) {
			InputStream in = context.getResources().openRawResource(R.raw.content_server);
			try {
				// The "\\A" delimiter matches only at the start of input, so next returns the
				// whole resource as one token. An empty resource makes next throw
				// NoSuchElementException.
				baseUrl = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getString("content_url");
			} finally {
				// The finally block closes the stream even when reading or JSON parsing throws.
				in.close();
			}
		}
		return baseUrl;
	}

	/** Each element named tag, as a new model object whose public fields take its children's text. */
	public static <T> List<T> bind(Element root, String tag, Class<T> type) throws Exception {
		List<T> list = new ArrayList<T>();
		// getElementsByTagName matches descendants at any depth, in document order. An element
		// with this tag nested inside another item also becomes an item.
		NodeList items = root.getElementsByTagName(tag);
		for (int i = 0; i < items.getLength(); i++) {
			// newInstance needs a public no-argument constructor; the shown model classes have
			// only the default one.
			T item = type.newInstance();
			// Only direct children are read, and a child's text content includes the text of any
			// elements nested inside it.
			for (Node child = items.item(i).getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child instanceof Element) {
					try {
						// getField sees only public fields, and set needs a String field. A
						// non-String field of that name throws IllegalArgumentException and fails
						// the whole parse. An empty element sets the empty string, while a missing
						// element leaves the field at its default.
						type.getField(child.getNodeName()).set(item, child.getTextContent());
					} catch (NoSuchFieldException notInModel) {
						// the item's id and anything else the model does not hold
					}
				}
			}
			list.add(item);
		}
		return list;
	}

	/** The same, keyed by each element's id (the ids give the display order). */
	public static <T> HashMap<Integer, T> bindMap(Element root, String tag, Class<T> type) throws Exception {
		// Items are looked up again with the same tag, so index i in the list and in items refers
		// to the same element.
		List<T> list = bind(root, tag, type);
		NodeList items = root.getElementsByTagName(tag);
		HashMap<Integer, T> map = new HashMap<Integer, T>();
		for (int i = 0; i < list.size(); i++) {
			// Takes the first id among the item's descendants, in document order. An item with no
			// id makes item(0) null, and the next line's NullPointerException fails the whole
			// feed.
			Element id = (Element) ((Element) items.item(i)).getElementsByTagName("id").item(0);
			// Whitespace is trimmed, so " 7 " gives key 7. A non-integer id throws
			// NumberFormatException, and a repeated id keeps only the later item.
			map.put(Integer.valueOf(id.getTextContent().trim()), list.get(i));
		}
		return map;
	}
}
