/*
 * Lists recharge history rows, each built from a GroupReport1 in groups1 plus an operator name
 * string from list at the same position. The operator name picks the row's icon. Tapping a row
 * opens a full-screen dialog with the transaction's details, coloured with the theme colour read
 * from SharedPreferences. From that dialog the user can raise a dispute, which runs DisputeTask
 * with the transaction id after a confirmation prompt, or share a text summary through a chooser.
 * Both actions are allowed only when the status equals SUCCESS in any letter case.
 */
package com.ixrinex.a4gsolutions.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrinex.a4gsolutions.AsyncTask.DisputeTask;
import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.fragment.ChangColorFragment;
import com.ixrinex.a4gsolutions.model.GroupReport1;

import java.util.ArrayList;

public class New_History_List_Adapter extends BaseAdapter {
    Context context;
    ArrayList<GroupReport1> groups1;
    /**
     * Raw list of operator names read in parallel with groups1; it must hold a String at every
     * position that groups1 has.
     */
    ArrayList list;
    /**
     * Overwritten by each getView call with that row's icon view; the click listener does not read
     * it.
     */
    ImageView op_image;

    public New_History_List_Adapter(Context context, int cc, ArrayList<GroupReport1> groups1, ArrayList list) {
        this.context = context;
        this.groups1 = groups1;
        this.list = list;
    }
    @Override
    public int getCount() {
        return groups1.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the GroupReport1 at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated on every call and convertView is ignored, so a row never shows an
        // icon or text left by another row.
        View view = inflater.inflate(R.layout.new_history_item_layout, null, false);
        // groups1 and list are indexed by the same position, so their orders must match for the
        // icon to belong to the row's transaction.
        final GroupReport1 groupReport1 = groups1.get(position);
        // The cast throws ClassCastException if the element at this position is not a String.
        final String op_name = (String) list.get(position);
        op_image = (ImageView) view.findViewById(R.id.op_image1);
        // Each branch compares against fixed operator names, ignoring case, and the first match
        // sets the icon. A name that matches no branch leaves the image view as inflated.
        if (op_name.equalsIgnoreCase("Idea")) {
            op_image.setImageResource(R.drawable.idea);
        } else if (op_name.equalsIgnoreCase("Airtel") || op_name.equalsIgnoreCase("Airtel Digital TV")||op_name.equalsIgnoreCase("Airtel PostPaid")) {
            op_image.setImageResource(R.drawable.airtel);
        } else if (op_name.equalsIgnoreCase("BSNL Recharge")||op_name.equalsIgnoreCase("BSNL Topup")) {
            op_image.setImageResource(R.drawable.bsnl);
        } else if (op_name.equalsIgnoreCase("Dish TV")) {
            op_image.setImageResource(R.drawable.dish);
        }
        else if (op_name.equalsIgnoreCase("Docomo Special")||op_name.equalsIgnoreCase("Docomo Topup")) {
            op_image.setImageResource(R.drawable.docomo);
        }
        else if (op_name.equalsIgnoreCase("JIO")) {
            op_image.setImageResource(R.drawable.jio);
        } else if (op_name.equalsIgnoreCase("Airtel Offer")) {
            op_image.setImageResource(R.drawable.airtel);
        } else if (op_name.equalsIgnoreCase("Vodafone Offer")) {
            op_image.setImageResource(R.drawable.vodafone);
        } else if (op_name.equalsIgnoreCase("Idea Offer")) {
            op_image.setImageResource(R.drawable.idea);
        } else if (op_name.equalsIgnoreCase("Mtnl Special")||op_name.equalsIgnoreCase("Mtnl TopUp")) {
            op_image.setImageResource(R.drawable.mtnl);
        } else if (op_name.equalsIgnoreCase("Vodafone")||op_name.equalsIgnoreCase("Vodafone PostPaid")) {
            op_image.setImageResource(R.drawable.vodafone);
        }else if (op_name.equalsIgnoreCase("Videocon D2H")) {
            op_image.setImageResource(R.drawable.videocon_mobile);
        } else if (op_name.equalsIgnoreCase("MSEDC - MAHARASHTRA")) {
            op_image.setImageResource(R.drawable.msede_limited);
        } else if (op_name.equalsIgnoreCase("Tata Sky")) {
            op_image.setImageResource(R.drawable.tata_sky);
        }else if (op_name.equalsIgnoreCase("Jodhpur Vidyut Vitran Nigam - RAJASTHAN")) {
            op_image.setImageResource(R.drawable.jodhpur_vidyut_vitran_nigam_limited);
        } else if (op_name.equalsIgnoreCase("MGVCL - GUJARAT")) {
            op_image.setImageResource(R.drawable.mgvcl_gujarat);
        }else if (op_name.equalsIgnoreCase("DGVCL - GUJARAT")) {
            op_image.setImageResource(R.drawable.dgvcl_gujarat);
        } else if (op_name.equalsIgnoreCase("Gujarat Gas")) {
            op_image.setImageResource(R.drawable.gujarat_gas_company_limited);
        }else if (op_name.equalsIgnoreCase("Gujarat Gas")) {
            op_image.setImageResource(R.drawable.gujarat_gas_company_limited);
        } else if (op_name.equalsIgnoreCase("Idea PostPaid")) {
            op_image.setImageResource(R.drawable.idea);
        }else if (op_name.equalsIgnoreCase("BSNL PostPaid")) {
            op_image.setImageResource(R.drawable.bsnl);
        }else if (op_name.equalsIgnoreCase("MP Poorv Kshetra Vidyut Vitaran")) {
            // no icon for this operator
        } else if (op_name.equalsIgnoreCase("Tata Sky")) {
            op_image.setImageResource(R.drawable.tata_sky);
        }else if (op_name.equalsIgnoreCase("Jodhpur Vidyut Vitran Nigam - RAJASTHAN")) {
            op_image.setImageResource(R.drawable.jodhpur_vidyut_vitran_nigam_limited);
        }else if (op_name.equalsIgnoreCase("Ajmer Vidyut Vitran Nigam - RAJASTHAN")) {
            op_image.setImageResource(R.drawable.ajmer_vidyut_vitran_nigam_limited);
        }

        TextView status, opname, amount, commision, date, success, Recharge_num;
        status = (TextView) view.findViewById(R.id.history_rechargestatus);
        opname = (TextView) view.findViewById(R.id.opertor_name1);
        amount = (TextView) view.findViewById(R.id.amount1);
        commision = (TextView) view.findViewById(R.id.success1);
        date = (TextView) view.findViewById(R.id.data1);
        success = (TextView) view.findViewById(R.id.success1);
        Recharge_num = (TextView) view.findViewById(R.id.mb_number1);
        opname.setText(groupReport1.getOp_name());
        amount.setText(groupReport1.getRe_amount());
        commision.setText(groupReport1.getCommision());
        date.setText(groupReport1.getDate_time());
        status.setText(groupReport1.getStatus1());
        Recharge_num.setText(groupReport1.getMob_name());
        // The listener captures the final groupReport1, so each row's dialog shows that row's
        // transaction even after later getView calls overwrite the adapter's fields.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Dialog is built on every tap and no reference to it is kept, so a second
                // tap opens a fresh copy.
                final Dialog dialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.recharge_full_detail_layout);
                // Assigns the static ChangColorFragment.colorPreferences, replacing the object
                // that other code reads through that field.
                ChangColorFragment.colorPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                // themeColor is the stored "Name" colour. When it is 0 (never chosen), it becomes
                // "#7d2890". themeColor is then used as the status text colour.
                int themeColor = ChangColorFragment.colorPreferences.getInt("Name", 0);
                if(themeColor==0)
                {   themeColor = Color.parseColor("#7d2890");
                }

                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                // With RIGHT gravity, params.x below counts inward from the right edge and
                // params.y shifts from the vertical centre, while the size is MATCH_PARENT in both
                // directions.
                dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                // FLAG_FULLSCREEN hides the status bar while this dialog window has focus.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // The attributes are read after the layout, gravity and flag calls, so
                // setAttributes writes those values back along with the new offsets.
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.x = 10;
                params.y = 20;
                dialog.getWindow().setAttributes(params);
                final ImageView imageView = dialog.findViewById(R.id.imagerd);
                // Inside this listener, these TextViews shadow the outer op_name, commision and
                // date names, so those names refer to the dialog's views here.
                final TextView op_name = dialog.findViewById(R.id.op_name);
                final TextView transaction_id = dialog.findViewById(R.id.trid);
                final TextView recharge_amount = dialog.findViewById(R.id.recharge_amount_d);
                final TextView commision = dialog.findViewById(R.id.commision_d);
                final TextView mode = dialog.findViewById(R.id.mode_d);
                final TextView date = dialog.findViewById(R.id.date_time_d);
                final TextView re_status = dialog.findViewById(R.id.status_d);
                re_status.setTextColor(themeColor);
                final TextView mob_number = dialog.findViewById(R.id.mob_number);
                final TextView pre = dialog.findViewById(R.id.p_b);
                final TextView debit = dialog.findViewById(R.id.d_b);
                final TextView post = dialog.findViewById(R.id.po_b);
                final TextView resdiff = dialog.findViewById(R.id.res_time);
                final TextView op_id = dialog.findViewById(R.id.op_id);
                final LinearLayout money_history_Email = (LinearLayout) dialog.findViewById(R.id.money_history_mail);

                transaction_id.setText(groupReport1.getTransaction_id());
                op_name.setText(groupReport1.getStatus1());
                recharge_amount.setText(groupReport1.getRe_amount());
                commision.setText(groupReport1.getCommision());
                op_name.setText(groupReport1.getOp_name());
                mode.setText(groupReport1.getMode());
                date.setText(groupReport1.getDate_time());
                re_status.setText(groupReport1.getStatus1());
                mob_number.setText(groupReport1.getMob_name());
                pre.setText(groupReport1.getRemainPre());
                debit.setText(groupReport1.getDebitamount());
                post.setText(groupReport1.getRemainPost());
                resdiff.setText(groupReport1.getResponsediff());
                op_id.setText(groupReport1.getOperatorid());
                LinearLayout linearLayout=(LinearLayout)dialog.findViewById(R.id.disput_layout);
                // The dispute handler reads the status from groupReport1 at tap time, not when the
                // dialog was built.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a status equal to SUCCESS, ignoring case, opens the confirmation.
                        // Any other value, such as FAILED, shows a toast and sends nothing.
                        if(groupReport1.getStatus1().equalsIgnoreCase("SUCCESS")) {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                            builder1.setTitle("Confirm");
                            builder1.setMessage("Are you sure to dispute?");
                            // Not cancelable, so the back key and outside touches do not close the
                            // prompt; only Yes or No do.
                            builder1.setCancelable(false);
                            builder1.setPositiveButton(
                                    "Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Each Yes tap starts one DisputeTask with the context
                                            // and the transaction id, so confirming a second time
                                            // starts another task.
                                            DisputeTask disputeTask = new DisputeTask(context, groupReport1.getTransaction_id());
                                            disputeTask.execute();
                                        }
                                    });

                            builder1.setNegativeButton(
                                    "No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // This dialog parameter shadows the outer full-screen
                                            // Dialog, so cancel closes only the confirmation
                                            // prompt.
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert11 = builder1.create();
                            alert11.show();

                        }else{
                            Toast.makeText(context,"On This Type Transaction Dispute Is Not Authorised!!",Toast.LENGTH_LONG).show();
                        }
                    }
                });
                money_history_Email.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sharing uses the same SUCCESS check as disputes, also read at tap time.
                        if(groupReport1.getStatus1().equalsIgnoreCase("SUCCESS")) {
                            Intent i = new Intent(android.content.Intent.ACTION_SEND);
                            i.setType("text/plain");
                            // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET marks the started activity to be
                            // cleared from the task when the task is reset.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            i.putExtra(Intent.EXTRA_SUBJECT, "Transaction Detail");
                            // Plain-text body with one labelled line per field between dashed
                            // separator lines. getCheck is shown as the invoice number and
                            // getMob_name as the mobile number.
                            String sAux = "Sample Pay      " + "\n--------------------------------------------------------" + "\ninvoice No. :  " + groupReport1.getCheck() + "\nStatus :  " + groupReport1.getStatus1() + "\nDate :  " + groupReport1.getDate_time() + "\nMobile No. :  " + groupReport1.getMob_name() + "\nAmount :  " + groupReport1.getRe_amount() + "\nOperator Name :  " + groupReport1.getOp_name() + "\nOperator id :  " + groupReport1.getOperatorid() + "\n------------------------------------------------------\n";
                            i.putExtra(Intent.EXTRA_TEXT, sAux);
                            // createChooser asks the user to pick the receiving app each time
                            // instead of using a saved default.
                            context.startActivity(Intent.createChooser(i, "Share via"));
                        }else{
                            Toast.makeText(context,"This Type Transaction Email Is Not Authorised!!",Toast.LENGTH_LONG).show();
                        }
                    }
                });
                // Tapping the imagerd view is the in-dialog way to close it.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // The dialog is shown only after every view is filled and every listener is set.
                dialog.show();
            }
        });
        return view;
    }
}
