/*
 * Plain holder for one module's rights as its caller sets them. Of the rights, only view can be
 * read back, through isView, while the module name has both accessors.
 */
package com.prirovik.school.android.data;

/**
 * Holds the view, add, edit and delete rights of the user for one module.
 */
public class PermissionData {

	private boolean view;
	private boolean add;
	private boolean edit;
	private boolean delete;
	/**
	 * Stored as a single string, with no parsing here.
	 */
	private String applicableStdIds;
	private String moduleName;

	public boolean isView() {
		return view;
	}

	public void setView(boolean view) {
		this.view = view;
	}

	public void setAdd(boolean add) {
		this.add = add;
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}

	public void setApplicableStdIds(String applicableStdIds) {
		this.applicableStdIds = applicableStdIds;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
}
