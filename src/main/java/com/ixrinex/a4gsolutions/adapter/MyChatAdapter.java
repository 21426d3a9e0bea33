/*
 * Shows a chat history list in which each row is a map. The complaint sits under the key named by
 * tagTopic and the response under the key named by TAG_Response, both passed to the constructor.
 * getView inflates a new row each time and hides the complaint or response label, with its icon,
 * when that value is the text "null".
 */
package com.ixrinex.a4gsolutions.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MyChatAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        return chat_history_List1.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on each call, so a label hidden with
        // GONE in one row never carries over to another.
        View view = layoutInflater.inflate(R.layout.chat_history, null);
        // get text view
        TextView lbl_response = (TextView) view.findViewById(R.id.response);
        TextView lbl_complaint = (TextView) view.findViewById(R.id.complain);
        ImageView responseIcon =(ImageView)view.findViewById(R.id.a1bg);
        ImageView complaintIcon =(ImageView)view.findViewById(R.id.imageView5);
        HashMap<String, String> objHashMap = chat_history_List1.get(position);
        // complaint and response are fields shared by all getView calls, and each call overwrites
        // them before use. Every map must hold both keys, since a missing key gives null and
        // equalsIgnoreCase on it would throw.
        complaint = objHashMap.get(tagTopic);
        response=objHashMap.get(TAG_Response);
        // The check ignores case, so "NULL" or "Null" also hides the label and its icon.
        if(complaint.equalsIgnoreCase("null")){
            lbl_complaint.setVisibility(View.GONE);
            complaintIcon.setVisibility(View.GONE);
        }else {
            lbl_complaint.setText(complaint);
        }if(response.equalsIgnoreCase("null")){
            lbl_response.setVisibility(View.GONE);
            responseIcon.setVisibility(View.GONE);
        }else {
            lbl_response.setText(response);
        }
        return view;
    }
LayoutInflater layoutInflater;
    ArrayList<HashMap<String,String>> chat_history_List1=new ArrayList<HashMap<String, String>>();
    String tagTopic,TAG_Response,complaint,response;
    int startIndex,lastIndex;
    Activity activity;
    public MyChatAdapter(Activity activity, ArrayList<HashMap<String,String>> chat_history_list, String tagTopic, String TAG_Response){
        layoutInflater=LayoutInflater.from(activity);
        this.chat_history_List1=chat_history_list;
        this.tagTopic=tagTopic;
        this.TAG_Response=TAG_Response;
    }
}
