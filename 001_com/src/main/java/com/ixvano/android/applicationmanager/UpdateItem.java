/*
 * Holds one update request in one of three shapes, chosen by the constructor used: a single name,
 * a list of entries, or a path array with an index. Every constructor builds the id from the
 * current time, formatted by the shared dateFormat, followed by the shared sequence number, then
 * advances that number. The sequence runs 0 through 9 and wraps back to sequenceBase. The
 * required, selected and hidden flags are set at construction and only read afterwards.
 */
package com.ixvano.android.applicationmanager;

import com.crashlytics.android.R$1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

final class UpdateItem
{	
	static final String NO_VALUE = "";
	
	private static final int SEQUENCE_WRAP = 99;
	/**
	 * Shared by all instances; sequenceBase is never assigned here, so it keeps its default of 0
	 * and the static block starts sequence there.
	 */
	private static int sequenceLimit;
	private static int sequenceBase;
	private static Integer sequence;
	
	private static SimpleDateFormat dateFormat;
	
	private String name = null;
	private ArrayList<String> items = null;
	private String source = null;
	private String id = null;
	private boolean required = false;
	private boolean selected = false;
	private boolean hidden = false;
	/**
	 * Per-item counter advanced by nextCounter; 0 means it has not been advanced yet.
	 */
	private int counter = 0;
	private String[] paths = null;
	private int index = -1;
	
	static
	{	
		try
		{
			sequence = sequenceBase;
			sequenceLimit = 9;
			
			dateFormat = new SimpleDateFormat(R$1.split(NO_VALUE, 6));
		}
		catch (UpdateItemException e)
		{
		}
	}
	
	/**
	 * Name form: items and paths stay null, so isEmpty depends on inName alone.
	 */
	UpdateItem(String inName, String inSource, boolean inRequired, boolean selected, boolean hidden)
	{
		Date tempDate;
		
		tempDate = new Date();
		
		name = inName;
		items = null;
		source = inSource;
		// id is the formatted date followed by a sequence number that wraps after sequenceLimit
		id = dateFormat.format(tempDate) + sequence.toString();

		// With limit 9, an item that used suffix 9 sets sequence back to 0; otherwise it steps by
		// one, for example from 3 to 4.
		if (sequenceLimit <= sequence)
			sequence = sequenceBase;
		else
			sequence = sequence + 1;
		
		counter = 0;
		
		this.required = inRequired;
		this.selected = selected;
		this.hidden = hidden;
		
		paths = null;
		index = -1;
	}
	
	/**
	 * List form: name and paths stay null; the list reference is stored as given, so later changes
	 * to it are seen by getItems and equals.
	 */
	UpdateItem(ArrayList<String> entries, String inSource, boolean inRequired, boolean selected, boolean hidden)
	{
		Date tempDate;
		
		tempDate = new Date();
		
		name = null;
		items = entries;
		source = inSource;
		id = dateFormat.format(tempDate) + sequence.toString();

		if (sequenceLimit <= sequence)
			sequence = sequenceBase;
		else
			sequence = sequence + 1;
		
		counter = 0;
		
		this.required = inRequired;
		this.selected = selected;
		this.hidden = hidden;
		
		paths = null;
		index = -1;
	}

	/**
	 * Path form: only this constructor sets paths and index, so hasPaths can be true only for
	 * items built here with a non-null array.
	 */
	UpdateItem(String inSource, boolean inRequired, boolean selected, boolean hidden, String[] inPaths, int inIndex)
	{
		LogUtil.w();
		Date tempDate;
		
		tempDate = new Date();
		
		name = null;
		items = null;
		source = inSource;
		id = dateFormat.format(tempDate) + sequence.toString();

		if (sequenceLimit <= sequence)
			sequence = sequenceBase;
		else
			sequence = sequence + 1;
		
		counter = 0;
		
		this.required = inRequired;
		this.selected = selected;
		this.hidden = hidden;
		
		paths = inPaths;
		index = inIndex;
		LogUtil.t();
	}
	
	final String getId()
	{
		return id;
	}
	
	final boolean isEmpty()
	{
		boolean isEmpty = false;
		
		try
		{
			LogUtil.w();
			
			// Source and the flags play no part, so an item from the name form with a null name
			// counts as empty.
			if ((name == null) && (items == null) && (paths == null))
			{
				final String msg = R$1.split(NO_VALUE, 108);
				LogUtil.b(msg);
				isEmpty = true;
			}
			else
			{
				final String msg = com.crashlytics.android.answers.R$1.lastIndexOf(-12, NO_VALUE);
				LogUtil.b(msg);
			}
		}
		catch (UpdateItemException e)
		{
		}
		
		return isEmpty;
	}
	
	final boolean isSelected()
	{
		return selected;
	}
	
	final String getSource()
	{
		return source;
	}
	
	final String getName()
	{
		return name;
	}
	
	final boolean isRequired()
	{
		return required;
	}
	
	final ArrayList<String> getItems()
	{
		return items;
	}
	
	final String[] getPaths()
	{
		try
		{
			LogUtil.w();
			LogUtil.t();
			return paths;
		}
		catch (UpdateItemException e)
		{
			return null;
		}
	}
	
	final int getIndex()
	{
		try
		{
			LogUtil.w();
			
			LogUtil.t();
			return index;
		}
		catch (UpdateItemException e)
		{
			return 0;
		}
	}
	
	final int nextCounter()
	{
		try
		{
			// Cycles through 1 to 99: from 0 it yields 1, from 98 it yields 99, and from 99 it
			// wraps to (99 % 99) + 1 = 1.
			counter = (counter % 99) + 1;
			return counter;
		}
		catch (UpdateItemException e)
		{
			return 0;
		}
	}
	
	final boolean hasPaths()
	{
		LogUtil.w();
		
		boolean result;
		
		result = (paths != null);
		
		final String msg = R$1.split(NO_VALUE, 89) + result;
		LogUtil.b(msg);
		return result;
	}
	
	@Override
	public boolean equals(Object obj) 
	{
		LogUtil.w();
		
		if (this == obj)
		{
			final String msg = com.crashlytics.android.answers.R$1.lastIndexOf(6, NO_VALUE);
			LogUtil.b(msg);
			return true;
		}
		
		if (obj == null)
		{
			final String msg = com.crashlytics.android.answers.R$1.lastIndexOf(481, NO_VALUE);
			LogUtil.b(msg);
			return false;
		}
		
		if (getClass() != obj.getClass())
		{
			final String msg = R$1.split(NO_VALUE, -58);
			LogUtil.b(msg);
			return false;
		}
		
		final UpdateItem other = (UpdateItem) obj;
		// After the class check, only name and items decide equality; source, id, flags, paths and
		// index are ignored, so two items made from the same name at different times compare
		// equal.
		if (name == null)
		{
			if (other.name != null)
			{
				final String msg = com.crashlytics.android.answers.R$1.lastIndexOf(27, NO_VALUE);
				LogUtil.b(msg);
				return false;
			}
		}
		else if (!name.equals(other.name))
		{
			final String msg = R$1.split(NO_VALUE, -11);
			LogUtil.b(msg);
			return false;
		}
		
		if (items == null)
		{
			if (other.items != null)
			{
				final String msg = R$1.split(NO_VALUE, 28);
				LogUtil.b(msg);
				return false;
			}
		}
		else if (!items.equals(other.items))
		{
			final String msg = com.crashlytics.android.answers.R$1.lastIndexOf(-66, NO_VALUE);
			LogUtil.b(msg);
			return false;
		}
		
		final String msg = com.crashlytics.android.answers.R$1.lastIndexOf(59, NO_VALUE);
		LogUtil.b(msg);
		return true;
	}
	
	final boolean isHidden()
	{
		return hidden;
	}	
}
