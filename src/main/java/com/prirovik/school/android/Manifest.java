/*
 * Holds the permission string the chat receiver demands of broadcast senders.
 */
package com.prirovik.school.android;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.prirovik.school.android.permission.C2D_MESSAGE";
  }
}
