/*
 * Fills list rows for many kinds of item with one adapter class: the row layout id passed to the
 * constructor decides both what is inflated and how each item is read. getView reuses or inflates
 * a row and hands it to bind. bind switches on that layout id, casts the item to the class that
 * layout shows and writes its fields through the text, image, byteListImage and opens helpers.
 * Gate pass rows get buttons that start the approve or edit screens with the item attached. Exam
 * marks rows get a button that rewrites MyExamMarksActivity's static views.
 */
package com.prirovik.school.android.adapter;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.prirovik.school.android.ApproveGatePassActivity;
import com.prirovik.school.android.IssueGatePassActivity;
import com.prirovik.school.android.MyExamMarksActivity;
import com.prirovik.school.android.R;
import com.prirovik.school.android.data.EvidenceData;
import com.prirovik.school.android.data.FeeSummaryData;
import com.prirovik.school.android.data.GatePassToData;
import com.prirovik.school.android.data.HolidayData;
import com.prirovik.school.android.data.LiveLectureData;
import com.prirovik.school.android.data.MySchoolInfoData;
import com.prirovik.school.android.data.PostData;
import com.prirovik.school.android.data.StudentLeavenoteData;
import com.prirovik.school.android.data.TodaysStudentStatusData;
import com.prirovik.school.android.domain.AlertSystemNotification;
import com.prirovik.school.android.domain.ContactChatData;
import com.prirovik.school.android.domain.Events;
import com.prirovik.school.android.domain.Exam;
import com.prirovik.school.android.domain.FeeTransaction;
import com.prirovik.school.android.domain.Homework;
import com.prirovik.school.android.domain.Inbox;
import com.prirovik.school.android.domain.MyExamMarks;
import com.prirovik.school.android.domain.News;
import com.prirovik.school.android.domain.StaffLeaveBalance;
import com.prirovik.school.android.domain.StaffLeavesApproval;
import com.prirovik.school.android.domain.StaffWiseTeachingLog;
import com.prirovik.school.android.domain.StudentMarks;
import com.prirovik.school.android.domain.StudentRemarks;
import com.prirovik.school.android.domain.Task;
import com.prirovik.school.android.domain.ViewAttendance;

/**
 * A list adapter for any item class: inflates the given row layout and fills its views from the
 * item, as that row layout needs.
 */
public class GenericAdapter<T> extends ArrayAdapter<T> {

	/**
	 * The layout id from the constructor picks both the inflated row and the bind case, so the
	 * items must be of the class that case casts to, or the cast throws.
	 */
	private int resource;

	public GenericAdapter(Context context, int resource, List<T> items) {
		super(context, resource, items);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when the list offers one; bind writes every view of its case on
		// each call, so values from a previous item are overwritten.
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(resource, parent, false);
		bind(row, getItem(position));
		return row;
	}

	private void bind(View row, Object item) {
		switch (resource) {
		case R.layout.chat_contact_row: {
			ContactChatData contact = (ContactChatData) item;
			image(row, R.id.contactChatProfile, contact.getImage());
			text(row, R.id.contactsChatUserName, contact.getUserName());
			text(row, R.id.contactsChatStatus, contact.getStatusMessage());
			break;
		}
		case R.layout.evidence_view_row: {
			EvidenceData evidence = (EvidenceData) item;
			text(row, R.id.txtCategory, evidence.getCategory());
			text(row, R.id.txtSubCategory, evidence.getSubCategory());
			text(row, R.id.txtDescription, evidence.getDescription());
			text(row, R.id.txtDocName, evidence.getFileName());
			break;
		}
		case R.layout.fee_transaction_row: {
			FeeTransaction ft = (FeeTransaction) item;
			text(row, R.id.recNumber, ft.getRecNumber());
			text(row, R.id.asfName, ft.getAsfName());
			text(row, R.id.transDate, ft.getTransDate());
			text(row, R.id.paid, ft.getPaid());
			text(row, R.id.pending, ft.getPending());
			text(row, R.id.pdBank, ft.getPdBank());
			text(row, R.id.pdNumber, ft.getPdNumber());
			text(row, R.id.mode, ft.getMode());
			break;
		}
		case R.layout.feesummary_row: {
			FeeSummaryData fs = (FeeSummaryData) item;
			text(row, R.id.fsStdDiv, fs.getStdDivName());
			text(row, R.id.fsPaid, fs.getPaid());
			text(row, R.id.fsPending, fs.getPending());
			text(row, R.id.fsWaived, fs.getWaived());
			break;
		}
		case R.layout.task_row: {
			Task task = (Task) item;
			text(row, R.id.task, task.getTask());
			text(row, R.id.taskAssigner, task.getTaskAssigner());
			text(row, R.id.taskEndDate, task.getTaskEndDate());
			text(row, R.id.taskPriority, task.getTaskPriority());
			break;
		}
		case R.layout.inbox_row: {
			Inbox m = (Inbox) item;
			text(row, R.id.inboxSubject, m.getMsgSubject());
			text(row, R.id.inboxMsgFrom, m.getMsgFrom());
			text(row, R.id.inboxDate, m.getMsgDate());
			break;
		}
		case R.layout.news_row: {
			News n = (News) item;
			text(row, R.id.listTextview, n.getNewsTitle());
			text(row, R.id.newsDate, n.getNewsDate());
			text(row, R.id.listTextview2, n.getNewsDesc());
			image(row, R.id.newsImage, n.getImg());
			break;
		}
		case R.layout.event_row: {
			Events e = (Events) item;
			text(row, R.id.evenTitle, e.getTitle());
			text(row, R.id.organizedBy, e.getOrganizedBy());
			text(row, R.id.eventDate, e.getFrom() + " - " + e.getTo());
			text(row, R.id.eventVenue, e.getVenue());
			text(row, R.id.eventDesc, e.getDescription());
			image(row, R.id.eventImage, e.getImage());
			break;
		}
		case R.layout.holiday_row: {
			HolidayData h = (HolidayData) item;
			text(row, R.id.holName, h.getHolName());
			text(row, R.id.holDate, h.getHolDate());
			break;
		}
		case R.layout.notification_view_row: {
			AlertSystemNotification a = (AlertSystemNotification) item;
			text(row, R.id.asnDate, a.getNotificationDate());
			text(row, R.id.asnMessage, a.getNotificationMessage());
			text(row, R.id.asnContentInfo, a.getContentInfo());
			text(row, R.id.asnSubText, a.getSubText());
			text(row, R.id.asnModule, a.getModule());
			break;
		}
		case R.layout.post_row: {
			PostData p = (PostData) item;
			text(row, R.id.postUserDetails, p.getUserName());
			text(row, R.id.postTimestamp, p.getTimestamp());
			text(row, R.id.postMessage, p.getPost());
			text(row, R.id.postPhoto, p.getPhotoPath());
			text(row, R.id.postVideo, p.getVideoPath());
			image(row, R.id.postUserPhoto, p.getUsrThumbnail());
			break;
		}
		case R.layout.row_issued_gate_pass: {
			final GatePassToData g = (GatePassToData) item;
			text(row, R.id.asset, g.getAsset());
			text(row, R.id.detail, g.getDetail());
			// The labels are fixed text joined to the item's values, e.g. an approve flag of Y
			// shows "Approved : Y".
			text(row, R.id.appliedBy, "By : " + g.getAppliedBy());
			text(row, R.id.approved, "Approved : " + g.getGtpApproveYn());
			text(row, R.id.verifyOut, "Out : " + g.getGtpVerifiedOutYn());
			text(row, R.id.verifyIn, "In : " + g.getGtpVerifiedInYn());
			// Each image view is hidden when its value is null, empty, "noimage" or not decodable,
			// so the row shows only the photos that exist.
			byteListImage(row, R.id.stuImg1, g.getStuImg1());
			byteListImage(row, R.id.stuImg2, g.getStuImg2());
			byteListImage(row, R.id.stfImg1, g.getStfImg1());
			byteListImage(row, R.id.stfImg2, g.getStfImg2());
			// approve in the pending-approval list for a user allowed to approve; edit in the user's own list
			opens(row, R.id.btnApprove, "A".equals(g.getFunType()) && "Y".equals(g.getApproveYn()),
					ApproveGatePassActivity.class, g);
			// Edit is offered only when the fun type is "N" and the item's usrId equals its
			// gtpAppliedById; both buttons are worked out again on every bind, so a recycled row
			// never keeps another pass's buttons.
			opens(row, R.id.btnEdit, "N".equals(g.getFunType()) && g.getUsrId().equals(g.getGtpAppliedById()),
					IssueGatePassActivity.class, g);
			break;
		}
		case R.layout.view_attendance_row: {
			ViewAttendance va = (ViewAttendance) item;
			text(row, R.id.attdStdDiv, va.getStdDiv());
			text(row, R.id.attdStatus, va.getStatus());
			text(row, R.id.attdPresent, "Present: " + va.getPresentCount());
			text(row, R.id.attdAbsent, "Absent: " + va.getAbsentCount());
			text(row, R.id.attdLeave, "Leave: " + va.getLeaveCount());
			text(row, R.id.attdTotal, "Total: " + va.getTotal());
			break;
		}
		case R.layout.todaysstudentstatus_row: {
			TodaysStudentStatusData tss = (TodaysStudentStatusData) item;
			text(row, R.id.tssStdDiv, tss.getClassName());
			text(row, R.id.tssStatus, tss.getStatus());
			break;
		}
		case R.layout.studentleavenote_row: {
			text(row, R.id.date, ((StudentLeavenoteData) item).getDate());
			break;
		}
		case R.layout.leavebalance_row: {
			StaffLeaveBalance slb = (StaffLeaveBalance) item;
			text(row, R.id.name, slb.getName());
			text(row, R.id.leaveBalance, slb.getLeaveBalance());
			break;
		}
		case R.layout.leavesapproval_row: {
			StaffLeavesApproval sla = (StaffLeavesApproval) item;
			text(row, R.id.slastfametextview, sla.getStfName());
			text(row, R.id.leaveType, sla.getLeaveType());
			text(row, R.id.sladetailstextview, sla.getLeaveReason() + ": " + sla.getLeaveStart() + " to " + sla.getLeaveEnd());
			// For example, accountedDays 2 shows "2 day(s)", and reason R with start S and end E
			// shows "R: S to E" on the line above.
			text(row, R.id.txtAccDays, sla.getAccountedDays() + " day(s)");
			break;
		}
		case R.layout.exam_child_row: {
			Exam ex = (Exam) item;
			text(row, R.id.examTitle, ex.getExmName() + ": " + ex.getSubName() + " (" + ex.getExmDivName() + ")");
			// The end date is appended only when it is non-empty and differs from the start: start
			// A with end A or an empty end shows "A", and with end B shows "A to B".
			text(row, R.id.examDate, ex.getExmStartDate() + (ex.getExmEndDate().isEmpty() || ex.getExmEndDate().equals(ex.getExmStartDate()) ? "" : " to " + ex.getExmEndDate()));
			// With no start time only exmTime is shown; otherwise start S, end E and exmTime T
			// become "S - E (T)".
			text(row, R.id.examTime, ex.getExmStartTime().isEmpty() ? ex.getExmTime() : ex.getExmStartTime() + " - " + ex.getExmEndTime() + " (" + ex.getExmTime() + ")");
			text(row, R.id.marks, "Max marks: " + ex.getExmMaxMarks());
			text(row, R.id.passingMarks, "Passing marks: " + ex.getExmMinPassMarks());
			text(row, R.id.annualEffect, "Annual effect: " + ex.getExmAnnualEfectPer() + "%");
			text(row, R.id.examStatus, ex.getExmStatus());
			break;
		}
		case R.layout.student_exam_marks: {
			final StudentMarks sm = (StudentMarks) item;
			text(row, R.id.subName, sm.getSubject());
			// sm is final so the listener can capture it; a click runs showExamMarks for this
			// row's subject with the clicked view's context.
			row.findViewById(R.id.showExamMarks).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showExamMarks(v.getContext(), sm);
				}
			});
			break;
		}
		case R.layout.remarks_row: {
			StudentRemarks sr = (StudentRemarks) item;
			text(row, R.id.remarkDate, sr.getDate());
			text(row, R.id.category, sr.getCategory());
			text(row, R.id.ruleName, sr.getRuleName());
			text(row, R.id.severityLevel, "Severity: " + sr.getSeverityLevel());
			text(row, R.id.remark, sr.getRemarks());
			text(row, R.id.remarkBy, "By " + sr.getRemarkBy());
			break;
		}
		case R.layout.teaching_log_row: {
			StaffWiseTeachingLog day = (StaffWiseTeachingLog) item;
			text(row, R.id.logDate, day.getDate());
			// the screen keeps the day's staff name in trnInf and each period's class/subject in stfName
			text(row, R.id.staffName, day.getTrnInf());
			StringBuilder periods = new StringBuilder();
			for (StaffWiseTeachingLog log : day.getLogList()) {
				// The newline goes before every period except the first, checked by the builder
				// still being empty, so two periods give exactly two lines with no leading or
				// trailing break.
				periods.append(periods.length() == 0 ? "" : "\n").append(log.getTelPrdStartTime()).append("-").append(log.getTelPrdEndTime())
						.append(" ").append(log.getStfName()).append(": ").append(log.getTelActualTeaching()).append(" (")
						.append(log.getTelUniSunCompletionStatus()).append(")");
			}
			text(row, R.id.txtAnything, periods);
			break;
		}
		case R.layout.livelecture_row: {
			LiveLectureData ll = (LiveLectureData) item;
			text(row, R.id.llectureStdDiv, ll.getStdDivName());
			text(row, R.id.llectureSubject, ll.getSubject());
			text(row, R.id.llectureTeacher, ll.getTeacher());
			text(row, R.id.llectureTimings, ll.getTimings());
			break;
		}
		case R.layout.homework_row: {
			Homework hw = (Homework) item;
			text(row, R.id.hwSubName, hw.getSubName());
			text(row, R.id.hwDesc, hw.getHwkDesc());
			text(row, R.id.hwDueDate, "Due: " + hw.getDueDate());
			break;
		}
		// A layout with no case leaves the row unfilled: a new row shows the layout's defaults,
		// and a recycled one keeps whatever it showed before.
		default:
			break;
		}
	}

	/** Shows image bytes (PNG/JPEG) in an ImageView; no image when the item has none. */
	private static void image(View row, int id, byte[] bytes) {
		ImageView view = (ImageView) row.findViewById(id);
		// Null clears the drawable, so a recycled row drops the previous item's picture; bytes
		// that BitmapFactory can't decode give a null bitmap and likewise show nothing.
		if (bytes == null) {
			view.setImageDrawable(null);
		} else {
			view.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
		}
	}

	/** Shows the image found at a URL in an ImageView; no image when it can't be read. */
	private static void image(View row, int id, String url) {
		Bitmap bitmap = null;
		// A null or malformed URL, or any open, read or decode failure, is caught and logged and
		// leaves bitmap null, so the view is cleared rather than keeping an older image.
		try {
			InputStream in = new URL(url).openStream();
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		((ImageView) row.findViewById(id)).setImageBitmap(bitmap);
	}

	/** Shows an image sent as comma-separated signed byte values; none for "noImage". */
	private static void byteListImage(View row, int id, String bytes) {
		// Null is treated as no image without calling toBytes; toBytes returns an empty array for
		// an empty string or "noimage" in any letter case, so all three cases end with bitmap
		// null.
		byte[] data = bytes == null ? new byte[0] : MySchoolInfoData.toBytes(bytes);
		Bitmap bitmap = data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		((ImageView) row.findViewById(id)).setImageBitmap(bitmap);
		// Visibility is set both ways on every bind, so when a recycled row's previous item had a
		// photo and this item has none, the view is hidden.
		row.findViewById(id).setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
	}

	/** Shows a row button when it applies; it starts the screen with the item as "gatePassData". */
	private static void opens(View row, int id, boolean shown, final Class<?> screen, final Parcelable item) {
		View button = row.findViewById(id);
		// The listener is set even on a hidden button, but GONE views get no clicks; it is
		// replaced on every bind, so it always carries this row's item.
		button.setVisibility(shown ? View.VISIBLE : View.GONE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(), screen);
				// Both buttons pass the item under this same "gatePassData" key, whichever screen
				// they start.
				intent.putExtra("gatePassData", item);
				v.getContext().startActivity(intent);
			}
		});
	}

	/** Fills MyExamMarksActivity's marks table with one subject's exams and switches that screen to table mode. */
	private static void showExamMarks(Context context, StudentMarks sm) {
		// Works on MyExamMarksActivity's static views rather than on the row, so that activity
		// must have assigned examMarksTable, subjectListView, buttonShowReportCard and backButton
		// before any marks button is clicked.
		TableLayout table = MyExamMarksActivity.examMarksTable;
		// Cleared first so that picking another subject replaces the previous table instead of
		// adding rows below it.
		table.removeAllViews();
		TextView title = new TextView(context);
		title.setText(sm.getSubject());
		TableRow titleRow = new TableRow(context);
		titleRow.addView(title);
		table.addView(titleRow);
		// Adds a three-cell header row, then one row per exam in getExamMarks order; the title row
		// above holds a single cell.
		table.addView(marksRow(context, "Exam type", "Exam", "Marks"));
		for (MyExamMarks mem : sm.getExamMarks()) {
			table.addView(marksRow(context, mem.getExamType(), mem.getExamName(), mem.getMarks()));
		}
		MyExamMarksActivity.subjectListView.setVisibility(View.GONE);
		MyExamMarksActivity.buttonShowReportCard.setVisibility(View.GONE);
		table.setVisibility(View.VISIBLE);
		MyExamMarksActivity.backButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Makes one table row with a padded, backgrounded TextView for each argument, in argument
	 * order; the varargs let the header and each exam share this code.
	 */
	private static TableRow marksRow(Context context, String... cells) {
		TableRow tr = new TableRow(context);
		for (String cell : cells) {
			TextView tv = new TextView(context);
			tv.setText(cell);
			tv.setPadding(4, 4, 4, 4);
			tv.setBackgroundResource(R.layout.table_cell_back);
			tr.addView(tv);
		}
		return tr;
	}

	/**
	 * Null shows as an empty string, so a recycled row never keeps the previous item's text. Any
	 * other value goes through String.valueOf, which lets numbers and the teaching log's
	 * StringBuilder pass straight in.
	 */
	private static void text(View row, int id, Object value) {
		((TextView) row.findViewById(id)).setText(value == null ? "" : String.valueOf(value));
	}
}
