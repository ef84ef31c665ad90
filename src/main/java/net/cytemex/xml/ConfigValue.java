package net.cytemex.xml;

import com.javadevelopersjournal.swing.JMaskField.MaskMacros;

import java.util.Date;
import java.util.Vector;

public class ConfigValue
{
	private String						environmentVariable_;
	private String						prompt_;
	private String						default_;
	private String						type_;
	private Object						value_;
	private String						modifiedBy_;
	private Date						modifiedDate_;
				
	private Object 					oldValue_;
	private String						oldModifiedBy_;
	private Date						oldModifiedDate_;

	
	/**
	 * Latch set by updateOldValues and cleared only by allowUpdateToOldValues.
	 */
	private boolean					oldValuesModified_ = false;
	
	
	/**
	 * Options are stored unchecked, so duplicates are kept in order of addition; getOptions
	 * returns the live vector rather than a copy.
	 */
	private Vector						options_;
	
	private MaskMacros				macros_;
	private String						mask_ = null;

	private boolean					notEditable_ = false;

	public ConfigValue()
	{
		super();
		this.options_ = new Vector();
		this.macros_ = new MaskMacros();
	}

	
	/**
	 * @param environmentVariable The environmentVariable to set.
	 */
	public void setEnvironmentVariable(String environmentVariable)
	{
		this.environmentVariable_ = environmentVariable;
	}
	/**
	 * @return Returns the environmentVariable.
	 */
	public String getEnvironmentVariable()
	{
		return environmentVariable_;
	}
	/**
	 * @param prompt The prompt to set.
	 */
	public void setPrompt(String prompt)
	{
		this.prompt_ = prompt;
	}
	/**
	 * @return Returns the prompt.
	 */
	public String getPrompt()
	{
		return prompt_;
	}
	/**
	 * @param default_ The default_ to set.
	 */
	public void setDefault(String default_)
	{
		this.default_ = default_;
	}
	/**
	 * @return Returns the default_.
	 */
	public String getDefault()
	{
		return default_;
	}


	public void setType(String s)
	{
		this.type_ = s;
	}
	public String getType()
	{
		return this.type_;
	}
	
	
	public void addOption(String o)
	{
		this.options_.addElement(o);
	}
	
	public Vector getOptions()
	{
		return(this.options_);
	}
	
	/**
	 * @param value The value to set.
	 */
	public void setValue(Object value)
	{
		this.value_ = value;
	}
	/**
	 * @return Returns the value.
	 */
	public Object getValue()
	{
		return value_;
	}

	
	
	/**
	 * @param modifiedBy The modifiedBy to set.
	 */
	public void setModifiedBy(String modifiedBy)
	{
		this.modifiedBy_ = modifiedBy;
	}
	/**
	 * @return Returns the modifiedBy.
	 */
	public String getModifiedBy()
	{
		return modifiedBy_;
	}
	/**
	 * @param modifiedDate The modifiedDate to set.
	 */
	public void setModifiedDate(Date modifiedDate)
	{
		this.modifiedDate_ = modifiedDate;
	}
	/**
	 * @return Returns the modifiedDate.
	 */
	public Date getModifiedDate()
	{
		return modifiedDate_;
	}
	/**
	 * @param oldValue The oldValue to set.
	 */
	public void setOldValue(Object oldValue)
	{
		this.oldValue_ = oldValue;
	}
	/**
	 * @return Returns the oldValue.
	 */
	public Object getOldValue()
	{
		return oldValue_;
	}
	/**
	 * @param oldModifiedBy The oldModifiedBy to set.
	 */
	public void setOldModifiedBy(String oldModifiedBy)
	{
		this.oldModifiedBy_ = oldModifiedBy;
	}
	/**
	 * @return Returns the oldModifiedBy.
	 */
	public String getOldModifiedBy()
	{
		return oldModifiedBy_;
	}
	/**
	 * @param oldModifiedDate The oldModifiedDate to set.
	 */
	public void setOldModifiedDate(Date oldModifiedDate)
	{
		this.oldModifiedDate_ = oldModifiedDate;
	}
	/**
	 * @return Returns the oldModifiedDate.
	 */
	public Date getOldModifiedDate()
	{
		return oldModifiedDate_;
	}

	/**
	 * Despite its name, this adds one macro to the existing set instead of replacing it.
	 */
	public void setMacros(char c, String s)
	{
		this.macros_.addMacro(c, s);
	}
	

	public MaskMacros getMacros()
	{
		return(this.macros_);
	}

	public void setMask(String s)
	{
		this.mask_ = s;
	}
	public String getMask()
	{
		return this.mask_;
	}
	
	public void setNotEditable(boolean b)
	{
		this.notEditable_ = b;
	}
	public boolean isNotEditable()
	{
		return(this.notEditable_);
	}
	/**
	 * Copies the current value, modifier and modification date
	 * into the old values, unless this has already been done
	 * since the last call to <code>allowUpdateToOldValues()</code>.
	 */
	public void updateOldValues()
	{
		// Only the first call after a reset takes a snapshot, so the old values keep the state
		// from before the first edit even when the value changes several times.
		if(! this.oldValuesModified_)
		{
			this.oldValuesModified_ =  true;
			// The value is shared by reference, so a mutable value or Date changed in place also
			// changes the old copy.
			this.oldValue_ = this.value_;
			this.oldModifiedBy_ = this.modifiedBy_;
			this.oldModifiedDate_  = this.modifiedDate_;
		}
	}

	/**
	 * Allows the next call to <code>updateOldValues</code>
	 * to update the old values.
	 */
	public void allowUpdateToOldValues()
	{
			// Call this after the old values have been used, or later edits will leave them
			// unchanged.
			this.oldValuesModified_ =  false;

	}
	
}
