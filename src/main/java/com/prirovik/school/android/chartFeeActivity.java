/*
 * Draws the paid and pending fee amounts, passed in as extras, as two HTML bars in a WebView; each
 * bar's width is a percentage of the larger amount.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;

/**
 * The fee chart: bars of the paid and pending amounts it is given as the "paid" and "pending" extras.
 */
public class chartFeeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chart_fee);
		double paid = amount(getIntent().getStringExtra("paid"));
		double pending = amount(getIntent().getStringExtra("pending"));
		// Floored at 1 so the division in bar never divides by zero: paid 300 and pending 100 give
		// widths 100% and 33%, and two zeros give 0% each.
		double max = Math.max(1, Math.max(paid, pending));
		String page = "<html><body><h3>Fees</h3>"
				+ bar("Paid", paid, max, "#2e7d32") + bar("Pending", pending, max, "#c62828")
				+ "</body></html>";
		WebView web = (WebView) findViewById(R.id.web);
		web.loadData(page, "text/html", "UTF-8");
	}

	private static double amount(String value) {
		try {
			return Double.parseDouble(value);
		} catch (Exception e) {
			// A missing or non-numeric extra becomes 0 rather than stopping the screen.
			return 0;
		}
	}

	private static String bar(String label, double value, double max, String colour) {
		return "<p>" + label + ": " + value + "</p><div style=\"background:" + colour + ";height:24px;width:"
				+ (int) (100 * value / max) + "%\"></div>";
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_chart_fee, menu);
		return true;
	}
}
