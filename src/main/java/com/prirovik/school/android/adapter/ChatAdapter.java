/*
 * Binds each ChatMessage to a recycled or newly inflated row. It puts the message text and date in
 * the row, and it uses isMe to choose the bubble background and the side the bubble sits on.
 */
package com.prirovik.school.android.adapter;

import java.util.List;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovik.school.android.R;
import com.prirovik.school.android.domain.ChatMessage;

/**
 * Shows chat messages as bubbles: the user's own on the right, the contact's on the left.
 */
public class ChatAdapter extends ArrayAdapter<ChatMessage> {

	public ChatAdapter(Context context, List<ChatMessage> messages) {
		super(context, R.layout.list_item_chat_message, messages);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, and every field below is set on each call, so none keeps
		// an older message's values.
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.list_item_chat_message, parent, false);
		ChatMessage message = getItem(position);
		((TextView) row.findViewById(R.id.txtMessage)).setText(message.getMessage());
		((TextView) row.findViewById(R.id.txtInfo)).setText(message.getDate());
		LinearLayout bubble = (LinearLayout) row.findViewById(R.id.contentWithBackground);
		// Background and gravity are set in both branches, so a row first used for the contact's
		// message shows correctly when it is reused for the user's own.
		bubble.setBackgroundResource(message.isMe() ? R.drawable.out_message_bg : R.drawable.in_message_bg);
		LinearLayout content = (LinearLayout) row.findViewById(R.id.content);
		content.setGravity(message.isMe() ? Gravity.RIGHT : Gravity.LEFT);
		return row;
	}
}
