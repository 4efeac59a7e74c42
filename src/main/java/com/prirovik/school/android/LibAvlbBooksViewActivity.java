/*
 * Shows library book transactions in a table built row by row in code. onCreate picks the request
 * from the user's role and passes any non-empty reply to showLibBooks. The reply holds
 * ';'-separated entries, each with six '$'-separated fields that map in order to the six header
 * columns. A separate method opens the library home screen with a slide animation.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;
import com.prirovik.school.android.util.Util;

public class LibAvlbBooksViewActivity extends Activity {
	
	private MyApplication application;
	private UserData user;
	private Util util = new Util();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lib_avlb_books_view);
		application = (MyApplication) getApplication();
		user = application.getUserData();
		String libAvlBooks;
		// A null group or a demo login loads a list through getLibAvlBooks with fixed ids instead
		// of a user's own transactions.
		if(user.getUgpId()==null || user.getUgpId()==UserRoles.DEMO_LOGIN){
			libAvlBooks = util.getLibAvlBooks(1,3);
		}else if(user.getUgpId()==UserRoles.STAFF){
			// Staff, students and all other users ask for their transactions with their staff id,
			// student id or user id, tagged "T", "S" or "O".
			libAvlBooks = util.getBookTransactions(user.getOrgId(), user.getInsId(), user.getStfId(), "T");
		}else if(user.getUgpId()==UserRoles.STUDENT){
			libAvlBooks = util.getBookTransactions(user.getOrgId(), user.getInsId(), user.getStuId(), "S");
		}else{
			libAvlBooks = util.getBookTransactions(user.getOrgId(), user.getInsId(), user.getUsrId(), "O");
		}
		
		// A null reply is reported as a connection error and an empty one as no books; only other
		// replies reach showLibBooks.
		if(libAvlBooks == null){
			Toast.makeText(this, "Connection Error!!", Toast.LENGTH_SHORT).show();
		}else{
			if(libAvlBooks.isEmpty()){
				Toast.makeText(this, "Books not present!!", Toast.LENGTH_SHORT).show();
			}else{
				showLibBooks(libAvlBooks);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_lib_avlb_books_view, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean returnValue;
		switch (item.getItemId()) {
		case R.id.menu_logout:
			// Starts the login screen on top of this one without finishing this activity; other
			// items return false and stay unconsumed.
			startActivity(new Intent(this,LoginActivity.class));
			returnValue = true;
			break;

		default:
			returnValue = false;
			break;
		}
		return returnValue;
	}
	public void showLibBooks(String books){
		TableLayout table = (TableLayout) findViewById(R.id.tableViewLibAvlBooks);
		// A trailing ';' leaves no empty entry here, because String.split drops trailing empty
		// strings when no limit is given.
		String[] splStrs = books.split(";");
		
		// A title row with a single cell, added above the column headers.
		TextView textTitle = new TextView(this);
		textTitle.setText("Book Transactions");
		textTitle.setTextColor(getResources().getColor(R.color.tableTitleFontColor));
		textTitle.setTextAppearance(getApplicationContext(), R.style.tableTitle);
		
		TableRow rowTitle = new TableRow(this);
		rowTitle.setGravity(Gravity.CENTER);
		TableRow.LayoutParams param = new TableRow.LayoutParams(
				TableRow.LayoutParams.FILL_PARENT,TableRow.LayoutParams.WRAP_CONTENT);
		param.span = 2;

		rowTitle.addView(textTitle);
		table.addView(rowTitle);
		
		// Six header cells in the same order as the six fields read from each entry below.
		TableRow tableHeader = new TableRow(this);
		
		TextView accNoH = new TextView(this);
		accNoH.setText("Acc No");
		accNoH.setTextSize(7);
		accNoH.setGravity(Gravity.CENTER);
		accNoH.setBackgroundResource(R.layout.table_header_back);
		accNoH.setTextAppearance(getApplicationContext(), R.style.tableHeader);
		tableHeader.addView(accNoH);
		
		TextView bookH = new TextView(this);
		bookH.setText("Book");
		bookH.setGravity(Gravity.CENTER);
		bookH.setBackgroundResource(R.layout.table_header_back);
		bookH.setTextAppearance(getApplicationContext(), R.style.tableHeader);
		tableHeader.addView(bookH);
		
		TextView statusH = new TextView(this);
		statusH.setText("Status");
		statusH.setGravity(Gravity.CENTER);
		statusH.setBackgroundResource(R.layout.table_header_back);
		statusH.setTextAppearance(getApplicationContext(), R.style.tableHeader);
		tableHeader.addView(statusH);
		
		TextView issuedDateH = new TextView(this);
		issuedDateH.setText("Issued Date");
		issuedDateH.setGravity(Gravity.CENTER);
		issuedDateH.setBackgroundResource(R.layout.table_header_back);
		issuedDateH.setTextAppearance(getApplicationContext(), R.style.tableHeader);
		tableHeader.addView(issuedDateH);
		
		TextView returnedDateH = new TextView(this);
		returnedDateH.setText("Returned Date");
		returnedDateH.setGravity(Gravity.CENTER);
		returnedDateH.setBackgroundResource(R.layout.table_header_back);
		returnedDateH.setTextAppearance(getApplicationContext(), R.style.tableHeader);
		tableHeader.addView(returnedDateH);
		
		TextView fineH = new TextView(this);
		fineH.setText("Fine");
		fineH.setGravity(Gravity.CENTER);
		fineH.setBackgroundResource(R.layout.table_header_back);
		fineH.setTextAppearance(getApplicationContext(), R.style.tableHeader);
		tableHeader.addView(fineH);

		table.addView(tableHeader);
		
		int index;
		for(index=0; index < splStrs.length; index++){
			// '$' is a regex metacharacter and must be escaped. Unescaped, split("$") matches only
			// the end of input and returns the whole entry as one field. The limit -1 keeps
			// trailing empty fields, such as the returned date and fine of a book still issued.
			String[] data = splStrs[index].split("\\$", -1);
			// Any entry with fewer than six fields stops the loop, so later entries are not shown
			// either; "A1$Book$I$d$$" splits into six fields with the last two empty and is still
			// shown.
			if (data.length < 6) {
				break;
			}
			TableRow row = new TableRow(this);
			
			TextView accNo = new TextView(this);
			accNo.setText(data[0]);
			accNo.setGravity(Gravity.CENTER);
			accNo.setTextColor(Color.BLACK);
			accNo.setBackgroundResource(R.layout.table_cell_back);
			
			TextView bookName = new TextView(this);
			bookName.setText(data[1]);
			bookName.setGravity(Gravity.CENTER);
			bookName.setTextColor(Color.BLACK);
			bookName.setBackgroundResource(R.layout.table_cell_back);
			
			TextView flag = new TextView(this);
			flag.setText(data[2]);
			flag.setGravity(Gravity.CENTER);
			flag.setTextColor(Color.BLACK);
			flag.setBackgroundResource(R.layout.table_cell_back);
			
			TextView issuedDate = new TextView(this);
			issuedDate.setText(data[3]);
			issuedDate.setGravity(Gravity.CENTER);
			issuedDate.setTextColor(Color.BLACK);
			issuedDate.setBackgroundResource(R.layout.table_cell_back);
			
			TextView returnedDate = new TextView(this);
			returnedDate.setText(data[4]);
			returnedDate.setGravity(Gravity.CENTER);
			returnedDate.setTextColor(Color.BLACK);
			returnedDate.setBackgroundResource(R.layout.table_cell_back);

			TextView birFine = new TextView(this);
			birFine.setText(data[5]);
			birFine.setGravity(Gravity.CENTER);
			birFine.setTextColor(Color.BLACK);
			birFine.setBackgroundResource(R.layout.table_cell_back);
			
			// Cells are added in field order, so column n of the header shows data[n].
			row.addView(accNo);
			row.addView(bookName);
			row.addView(flag);
			row.addView(issuedDate);
			row.addView(returnedDate);
			row.addView(birFine);
			table.addView(row);
		}
	}
	/**
	 * Opens the library home screen and replaces the default transition with a slide that runs
	 * right after startActivity.
	 */
	public void backToAvlbBookHome(){
		Intent intent = new Intent(this, HomeLibActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}
}
