/*
 * Binds every strategy element in feed order, splits the list into groups of consecutive
 * strategies that share the day part of issueDate, and stores both. A strategy without issueDate
 * fails the whole parse before either setting changes.
 */
package com.lannevio.android.hungkee.xml.dao;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.hungkee.xml.Strategies;
import com.lannevio.android.hungkee.xml.Strategy;

import org.w3c.dom.Element;

import java.util.ArrayList;

/**
 * The day plans (menu code 47) into settings.strategies and settings.strategyGroups, one group per
 * day in the feed's order (newest day first).
 */
public class StrategyDao extends ContentDao {

	public StrategyDao(MobileTraderApplication app) {
		super(app, 47);
	}

	@Override
	public String getPath() {
		return "ContentServlet?type=strategy";
	}

	@Override
	public void parse(Element root) throws Exception {
		Strategies strategies = new Strategies();
		strategies.strategyList.addAll(bind(root, "strategy", Strategy.class));
		ArrayList<ArrayList<Strategy>> groups = new ArrayList<ArrayList<Strategy>>();
		// Starts as null so the first strategy always opens a group, since no day string equals
		// null.
		String day = null;
		for (Strategy strategy : strategies.strategyList) {
			// The day is everything before the first space; a value with no space is its own day,
			// so "D1 t1" and "D1 t2" share a group.
			String issueDay = strategy.issueDate.split(" ")[0];
			// Only a change from the previous strategy's day opens a group. Days D1, D1, D2, D1
			// give three groups of 2, 1 and 1, with the later D1 kept apart.
			if (!issueDay.equals(day)) {
				groups.add(new ArrayList<Strategy>());
				day = issueDay;
			}
			groups.get(groups.size() - 1).add(strategy);
		}
		app.settings.strategyGroups = groups;
		app.settings.strategies = strategies;
	}
}
