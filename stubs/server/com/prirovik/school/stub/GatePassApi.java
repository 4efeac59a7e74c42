// Part of the school server stand-in: answers of the GatePass screens (the staff picker, the pass
// lists by function type, issuing and editing a pass, approving it). Passes are rows of "gatePasses".
package com.prirovik.school.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GatePassApi extends Api {

	public GatePassApi(Store db) {
		super(db);
	}

	/** The staff of a school year as [{"status"}, {"data": [{stfId, stfFullName}]}]; "FAILURE" when none. */
	public Object getActiveAyrStaffJson(Map<String, String> p) throws Exception {
		JSONArray staff = new JSONArray();
		if (!where("academicYears", p, "orgId", "insId", "dscId", "ayrYear").isEmpty()) {
			for (JSONObject s : where("staff", p, "orgId", "insId", "dscId")) {
				staff.put(new JSONObject().put("stfId", s.getInt("stfId")).put("stfFullName", s.getString("stfName")));
			}
		}
		return staff.length() == 0 ? statusData("FAILURE", "No staff found.") : statusData("SUCCESS", staff);
	}

	/**
	 * The passes of a school year for one functionType: "N" those the user applied for, "G" approved,
	 * "A" pending approval, "V" approved but not yet verified out (or, when returning, in).
	 */
	public Object findIssuedGatePassDataList(Map<String, String> p) throws Exception {
		String type = p.get("functionType");
		if (type == null || type.length() != 1 || !"NGAV".contains(type)) {
			return statusData("failure", "Unknown gate pass list.");
		}
		JSONArray list = new JSONArray();
		for (JSONObject g : where("gatePasses", p, "orgId", "insId", "dscId", "ayrYear")) {
			boolean approved = g.getString("gtpApproveYn").equals("Y");
			boolean show = type.equals("N") ? g.optString("gtpAppliedById").equals(p.get("usrId"))
					: type.equals("G") ? approved
					: type.equals("A") ? !approved
					: approved && (g.getString("gtpVerifiedOutYn").equals("N")
							|| g.getString("gtpReturningYn").equals("Y") && g.getString("gtpVerifiedInYn").equals("N"));
			if (show) {
				list.put(listRow(g));
			}
		}
		return statusData("success", list);
	}

	/** A pass as the list reads it: its stored fields plus asset, detail, by and four photos. */
	private JSONObject listRow(JSONObject g) throws Exception {
		JSONObject row = new JSONObject(g.toString());
		List<String> details = new ArrayList<String>();
		List<String> stuImgs = new ArrayList<String>();
		List<String> stfImgs = new ArrayList<String>();
		String asset = "";
		if (g.getString("gtpStudentYn").equals("Y")) {
			for (JSONObject c : db.rows("classes")) {
				if (c.getInt("stdId") == g.getInt("stdId") && c.getInt("divId") == g.getInt("divId")) {
					asset = c.getString("stdName") + "-" + c.getString("divName");
				}
			}
			boolean entire = g.getString("gtpEntireClassYn").equals("Y");
			List<String> names = new ArrayList<String>();
			for (JSONObject s : db.rows("students")) {
				boolean onPass = entire ? s.getInt("stdId") == g.getInt("stdId") && s.getInt("divId") == g.getInt("divId")
						: ("," + g.getString("gtpStuId") + ",").contains("," + s.getInt("stuId") + ",");
				if (onPass && s.optInt("orgId") == g.getInt("orgId")) {
					names.add(s.getString("stuName"));
					stuImgs.add(s.optString("image"));
				}
			}
			details.add(entire ? "Entire class " + asset : String.join(", ", names));
		}
		if (g.getString("gtpStaffYn").equals("Y")) {
			List<String> names = new ArrayList<String>();
			for (JSONObject s : db.rows("staff")) {
				if (("," + g.getString("gtpStfId") + ",").contains("," + s.getInt("stfId") + ",") && s.optInt("orgId") == g.getInt("orgId")) {
					names.add(s.getString("stfName"));
					stfImgs.add(s.optString("image"));
				}
			}
			details.add(String.join(", ", names));
		}
		if (g.getString("gtpOtherYn").equals("Y")) {
			details.add(g.getString("gtpDescription"));
		}
		JSONObject by = find("users", "usrId", g.get("gtpAppliedById"));
		return row.put("asset", asset).put("detail", String.join("; ", details)).put("by", by == null ? "" : by.getString("usrFullName"))
				.put("stuImg1", image(stuImgs, 0)).put("stuImg2", image(stuImgs, 1)).put("stfImg1", image(stfImgs, 0))
				.put("stfImg2", image(stfImgs, 1));
	}

	/** A photo as its signed byte list, or "noImage" (the spelling the approve screen checks). */
	private static String image(List<String> images, int i) {
		String img = i < images.size() ? images.get(i) : "";
		return img.isEmpty() || img.equalsIgnoreCase("noimage") ? "noImage" : img;
	}

	/**
	 * Stores a new pass (gtpId 0) or the edit of the user's own pass (its gtpId; an edited pass goes
	 * back to pending approval). The form fields arrive decoded once, so the text is stored as typed.
	 */
	public Object issueGatePass(Map<String, String> p) throws Exception {
		int gtpId = num(p, "gtpId");
		JSONObject g = gtpId == 0 ? new JSONObject().put("gtpAppliedById", num(p, "usrId")) : find("gatePasses", "gtpId", gtpId);
		if (g == null || where("academicYears", p, "orgId", "insId", "dscId", "ayrYear").isEmpty()
				|| g.getInt("gtpAppliedById") != num(p, "usrId")) {
			return new JSONObject().put("status", "failure").toString();
		}
		g.put("orgId", num(p, "orgId")).put("insId", num(p, "insId")).put("dscId", num(p, "dscId")).put("ayrYear", num(p, "ayrYear"))
				.put("stdId", num(p, "stdId")).put("divId", num(p, "divId")).put("gtpStudentYn", p.get("stuYn"))
				.put("gtpStaffYn", p.get("stfYn")).put("gtpOtherYn", p.get("otherYn")).put("gtpEntireClassYn", p.get("entireClassYn"))
				.put("gtpStuId", p.get("stuIds")).put("gtpStfId", p.get("stfIds")).put("gtpDescription", p.get("description"))
				.put("gtpReason", p.get("reason")).put("gtpReturningYn", p.get("returnYn")).put("gtpDatetimeFrom", p.get("outDateTime"))
				.put("gtpDatetimeTo", p.get("inDateTime")).put("gtpApproveYn", "N").put("gtpApproverId", 0).put("gtpVerifiedOutYn", "N")
				.put("gtpVerifiedOutById", 0).put("gtpVerifiedInYn", "N").put("gtpVerifiedInById", 0);
		if (gtpId == 0) {
			gtpId = db.insert("gatePasses", "gtpId", g);
		}
		return new JSONObject().put("status", "success").put("gtpId", gtpId).toString();
	}

	/** Approves a pending pass of the school asked for, noting the approver and the SMS / e-mail choice. */
	public Object approveGatePass(Map<String, String> p) throws Exception {
		for (JSONObject g : where("gatePasses", p, "orgId", "insId", "dscId", "gtpId")) {
			if (g.getString("gtpApproveYn").equals("N")) {
				g.put("gtpApproveYn", "Y").put("gtpApproverId", num(p, "usrId")).put("smsYn", p.get("smsYn")).put("mailYn", p.get("mailYn"));
				return new JSONObject().put("status", "success").toString();
			}
		}
		return new JSONObject().put("status", "failure").toString();
	}
}
