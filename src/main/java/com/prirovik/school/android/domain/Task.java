/*
 * Holds one task's text, assigner, end date and priority as four strings, each with a plain getter
 * and setter and no checks.
 */
package com.prirovik.school.android.domain;

public class Task {

    private String task;
	
	private String taskAssigner;
     
	private String taskEndDate;
	
    /**
     * Priority is free text, so sorting by it compares strings rather than ranks.
     */
    private String taskPriority;

	public String getTask() {
		return task;
	}

	public void setTask(String task) {
		this.task = task;
	}

	public String getTaskAssigner() {
		return taskAssigner;
	}

	public void setTaskAssigner(String taskAssigner) {
		this.taskAssigner = taskAssigner;
	}

	public String getTaskEndDate() {
		return taskEndDate;
	}

	public void setTaskEndDate(String taskEndDate) {
		this.taskEndDate = taskEndDate;
	}

	public String getTaskPriority() {
		return taskPriority;
	}

	public void setTaskPriority(String taskPriority) {
		this.taskPriority = taskPriority;
	}
    
    
}
