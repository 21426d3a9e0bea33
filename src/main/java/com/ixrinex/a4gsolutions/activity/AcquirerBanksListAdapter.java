/*
 * Supplies the rows of a bank picker backed by a list of acquirer EMI detail objects. Each row
 * inflates the same layout and keeps its two text views in a ViewHolder stored as the view's tag,
 * so a recycled row is not looked up again. The closed view shows only the acquirer name. The
 * dropdown also shows a minimum amount for every row except position 0, which acts as a heading
 * with the amount hidden.
 */
package com.ixrinex.a4gsolutions.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;
import com.pnsol.sdk.vo.AcquirerEmiDetailsVO;

import java.util.ArrayList;

public class AcquirerBanksListAdapter extends ArrayAdapter<AcquirerEmiDetailsVO> {

	/**
	 * Layout resource inflated for every row; it must contain txtBankName and txtMinAmount, or the
	 * holder's fields come back null.
	 */
	private int textViewResourceId;
	private ArrayList<AcquirerEmiDetailsVO> list;
	private Activity activity;
	
	public AcquirerBanksListAdapter(Activity activity, int textViewResourceId, ArrayList<AcquirerEmiDetailsVO> list) {
		super(activity, textViewResourceId, list);
		this.activity=activity;
		this.textViewResourceId=textViewResourceId;
		this.list=list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	   ViewHolder holder;
	  
	    if(convertView==null){
	    	// With no parent given, the inflated layout's root view is returned and becomes the
	    	// row.
	    	convertView=activity.getLayoutInflater().inflate(textViewResourceId, null,true);
			holder=new ViewHolder();
			holder.txtBankNames=(TextView)convertView.findViewById(R.id.txtBankName);
			holder.txtMinBankAmount=(TextView)convertView.findViewById(R.id.txtMinAmount);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}

		holder.txtBankNames.setText(ServerUtils1.chckStringNull(list.get(position).getAcquirerName()));
        
         holder.txtMinBankAmount.setVisibility(View.VISIBLE);
		 return convertView;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
	    	convertView = activity.getLayoutInflater().inflate(textViewResourceId, null,true);
			holder = new ViewHolder();
			holder.txtBankNames = (TextView) convertView.findViewById(R.id.txtBankName);
			holder.txtMinBankAmount = (TextView)convertView.findViewById(R.id.txtMinAmount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		AcquirerEmiDetailsVO vo=list.get(position);

		// Position 0 hides the amount. Every other position must set it VISIBLE again, because a
		// recycled view may last have been used for position 0 and still be GONE.
		if (position==0) {
			holder.txtBankNames.setText(ServerUtils1.chckStringNull(vo.getAcquirerName()));
			holder.txtMinBankAmount.setVisibility(View.GONE);
		} else {
				holder.txtMinBankAmount.setVisibility(View.VISIBLE);
				holder.txtBankNames.setText(ServerUtils1.chckStringNull(vo.getAcquirerName()));
					holder.txtMinBankAmount.setText("Min " + ServerUtils1.getRupeeAmount(vo.getMinBankAmount()));
		}

		return convertView;
	}
	

	static class ViewHolder{
		TextView txtBankNames,txtMinBankAmount;
	}
}
