/*
 * Builds and wraps one row view for a provisioning service list. The constructor inflates one of
 * two layouts and fills it from a ProvisioningServiceInfo: the icon, the name, the description and
 * an installed or not-installed type label. It then tags the view with this object, so getTag on
 * the row returns this wrapper. setServiceInfo stores the info reference and calls refreshItem,
 * which calls setServiceType with the info's own status. That method logs the type, the name and
 * the state, turns state 2 back into 0, and writes the type into the info's status.
 */
package com.ixvano.android.applicationmanager.provisioning;

import CipherStrings.StringCipher;
import MiscLiteralStrings.StringDecoder;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.util.LogUtil;

public class DcmProvisioningServiceItemListInfo {
	/**
	 * Stays null when the constructor gets a null info, so getView and getItemParent then return
	 * null and removeFromParent does nothing.
	 */
	private View itemView = null;
	
	/**
	 * Null until setServiceInfo runs; while it is null, getServiceType returns -1 and refreshItem
	 * only logs.
	 */
	private ProvisioningServiceInfo serviceInfo = null;
	
	/**
	 * Starts at 0, which reset restores; each setServiceType call turns a value of 2 back into 0.
	 */
	private int state 	  = 0;
	private int position  = -1;
		
	public DcmProvisioningServiceItemListInfo(Context context, ProvisioningServiceInfo info, int position, boolean isDisplay) {
		
		LogUtil.enterMethod();
		
		this.position = position;
		int resID;
		
		// A null info returns early after logging, leaving itemView and serviceInfo null and only
		// position set.
		if (info == null) {
			int seed = StringCipher.seed();
			LogUtil.logMessage(StringCipher.decode(35,
					seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 98)));
			return;
		}
		
		// Both layouts are then searched for the same four view ids.
		if (isDisplay) {
			resID = R.layout.provisioning_service_list_item;
		} else {
			resID = R.layout.provisioning_service_no_view;
		}
		
		int seed = StringCipher.seed();
		final LayoutInflater inflater = (LayoutInflater)context.getSystemService(
                StringCipher.decode(837, seed * 3 % seed == 0 ? "" : StringCipher.decode(101, "")));
		// Inflated with a null parent, so the row stays detached until a caller adds it to a
		// ViewGroup.
		itemView = inflater.inflate(resID, null);
		
        ImageView imageView = (ImageView)itemView.findViewById(R.id.imageViewService);
        // info.icon must be non-null because its length is read; the whole array is decoded.
        imageView.setImageBitmap(BitmapFactory.decodeByteArray(info.icon, 0, info.icon.length));
        
        TextView titleTextView = (TextView)itemView.findViewById(R.id.textViewTitle);
        titleTextView.setText(info.serviceName);
        
        TextView descTextView = (TextView)itemView.findViewById(R.id.textViewDesc);
        descTextView.setText(info.description);
        
        TextView serviceTypeTextView = (TextView)itemView.findViewById(R.id.textViewServiceType);
        
        // Status 3 or 7 counts as installed; any other value, including the default -1, picks the
        // not-installed label.
        boolean isExistApplication = ((info.status == 3) ||
                                      (info.status == 7));
        
        String type = context.getString((isExistApplication ? R.string.provisioning_app_type_installed :
            R.string.provisioning_app_type_not_installed));
        
        // The chosen label becomes the format argument of provisioning_app_type.
        serviceTypeTextView.setText(context.getString(R.string.provisioning_app_type, type));
        
        itemView.setTag(this);
        
        // Runs refreshItem, which passes info.status to setServiceType, so the status written back
        // equals the value already there.
        setServiceInfo(info);
        
        LogUtil.exitMethod();
	}
	
	public DcmProvisioningServiceItemListInfo(Context context, ProvisioningServiceInfo info, int position) {
		this(context, info, position, true);
	}

	public int getPosition() {
		return position;
	}

	public int getIndex() {
		return getPosition();
	}

	public ViewParent getParentView() {
		return getItemParent();
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void updateServiceInfo(ProvisioningServiceInfo info) {
		setServiceInfo(info);
	}

	/** Drops the item back to its idle state. */
	public void reset() {
		state = 0;
		refreshItem();
	}
	
	public View getView() {
		return itemView;
	}

	public ViewParent getItemParent() {
		
		if (itemView == null) {
			int seed = StringDecoder.seed();
			LogUtil.logMessage(StringDecoder.decode(seed * 3 % seed == 0 ? ""
					: StringDecoder.decode("", 8), 44));
			return null;
		}
		
		return itemView.getParent();
	}
	
	/**
	 * Returns serviceInfo.status, the same field setServiceType writes, or -1 when no info is set.
	 */
	public int getServiceType() {
		
		if (serviceInfo == null) {
			int seed = StringDecoder.seed();
			LogUtil.logMessage(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 78), 98));
			return -1;
		}
		
		return serviceInfo.status;
	}
	
	public void removeFromParent() {
	
		// Does nothing when the view was never built or is not attached to a ViewGroup.
		if (itemView != null && itemView.getParent() != null && itemView.getParent() instanceof ViewGroup) {
			((ViewGroup)itemView.getParent()).removeView(itemView);
		}
	}
	
	public void setServiceInfo(ProvisioningServiceInfo info) {
		
		LogUtil.enterMethod();
		
		serviceInfo = info;
		refreshItem();
		
		LogUtil.exitMethod();
	}

	public void refreshItem() {
		
		LogUtil.enterMethod();
		
		if (serviceInfo == null) {
			int seed;
			int divisor;
			int key;
			// Integer.parseInt("0") is 0, so the else branch always runs: key -103 and divisor
			// equal to seed.
			if (Integer.parseInt("0") != 0) {
				seed = 1;
				divisor = 1;
				key = 1;
			} else {
				seed = StringCipher.seed();
				key = -103;
				divisor = seed;
			}
			LogUtil.logMessage(StringCipher.decode(key, seed * 3 % divisor == 0 ? "" : StringCipher.decode(21, "")));
			return;
		}
		//set service type text
		setServiceType(serviceInfo.status);
		
		LogUtil.exitMethod();
	}
	
	/**
	 * The first log line is written before the null check; with a null serviceInfo the method
	 * returns before touching state or status.
	 */
	public void setServiceType(int type) {
		
		StringBuilder builder = new StringBuilder();
		int seed;
		int divisor;
		int multiplier;
		// parseInt("0") != 0 is false, so each such test in this method takes the branch that
		// calls StringDecoder.seed.
		if (Integer.parseInt("0") != 0) {
			seed = 1;
			divisor = 1;
			multiplier = 1;
		} else {
			seed = StringDecoder.seed();
			divisor = seed;
			multiplier = 3;
		}
		String text;
		if (seed * multiplier % divisor == 0) {
			text = "";
		} else {
			text = StringDecoder.decode("", 12);
		}
		int step;
		if (Integer.parseInt("0") != 0) {
			step = 8;
		} else {
			text = StringDecoder.decode(text, 18);
			step = 9;
		}
		// step is 9 here, so the prefix and the type are always appended.
		if (step != 0) {
			builder.append(text);
			builder.append(type);
		}
		
		LogUtil.logNotice(builder.toString());
		
		if (serviceInfo == null) {
			seed = StringDecoder.seed();
			LogUtil.logMessage(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 117) : "",
					85));
			return;
		}
		
		int nextStep = 13;
		// Only a non-null name gets its own log line; info is serviceInfo because step is 13.
		if (serviceInfo.serviceName != null) {
		
			builder = new StringBuilder();
			if (Integer.parseInt("0") != 0) {
				seed = 1;
				divisor = 1;
				multiplier = 1;
			} else {
				seed = StringDecoder.seed();
				multiplier = 4;
				divisor = seed;
			}
			if (seed * multiplier % divisor != 0) {
				text = StringDecoder.decode("", 40);
			} else {
				text = "";
			}
			if (Integer.parseInt("0") != 0) {
				step = 4;
			} else {
				text = StringDecoder.decode(text, 1537);
				step = 13;
			}
			ProvisioningServiceInfo info;
			if (step != 0) {
				builder.append(text);
				info = serviceInfo;
			} else {
				info = null;
			}
			
			LogUtil.logInfo(builder.append(info.serviceName).toString());
		}
		
		builder = new StringBuilder();
		if (Integer.parseInt("0") != 0) {
			seed = 1;
			divisor = 1;
			multiplier = 1;
		} else {
			seed = StringDecoder.seed();
			multiplier = 5;
			divisor = seed;
		}
		if (seed * multiplier % divisor != 0) {
			text = StringDecoder.decode("", 107);
		} else {
			text = "";
		}
		String number;
		if (Integer.parseInt("0") != 0) {
			number = "0";
		} else {
			text = StringDecoder.decode(text, 96);
			nextStep = 15;
			number = "0";
		}
		int currentState;
		// nextStep is 15 and number stays "0", so the current state is always logged.
		if (nextStep != 0) {
			builder.append(text);
			currentState = state;
			number = "0";
		} else {
			currentState = 1;
		}
		if (Integer.parseInt(number) == 0) {
			LogUtil.logInfo(builder.append(currentState).toString());
		}
		
		// State 2 lasts one refresh only: setState(2) followed by updateServiceInfo leaves
		// getState() at 0.
		if (state == 2) {
			state = 0;
		}
		
		builder = new StringBuilder();
		if (Integer.parseInt("0") != 0) {
			seed = 1;
			divisor = 1;
			multiplier = 1;
		} else {
			seed = StringDecoder.seed();
			multiplier = 4;
			divisor = seed;
		}
		if (seed * multiplier % divisor == 0) {
			text = "";
		} else {
			text = StringCipher.decode(1, "");
		}
		builder.append(Integer.parseInt("0") == 0 ? StringDecoder.decode(text, 3) : text);
		currentState = state;
		if (Integer.parseInt("0") == 0) {
			LogUtil.logInfo(builder.append(currentState).toString());
		}
		
		// Written last, so the info object held by the caller sees the new status; a direct call
		// with another value changes what getServiceType returns.
		serviceInfo.status = type;
		
		LogUtil.exitMethod();
	}

}
