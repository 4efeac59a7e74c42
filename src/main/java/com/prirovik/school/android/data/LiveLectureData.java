/*
 * Holds four display strings for one live lecture as a plain bean, with no parsing, formatting or
 * validation.
 */
package com.prirovik.school.android.data;

public class LiveLectureData {
    private String stdDivName;
    private String teacher;
    private String timings;
    private String subject;

    /**
     * Leaves all four fields null; callers fill them through the setters before display.
     */
    public LiveLectureData() {}

    public String getStdDivName() {
        return stdDivName;
    }

    public void setStdDivName(String stdDivName) {
        this.stdDivName = stdDivName;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getTimings() {
        return timings;
    }

    public void setTimings(String timings) {
        this.timings = timings;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
