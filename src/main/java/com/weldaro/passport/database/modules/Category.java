/*
 * Plain record for one category row, read and written by CategoryDao and also handled by Gson. The
 * nine constructor fields are persisted and exposed to Gson under their @SerializedName keys.
 * count and iconDrawable carry no @Expose, so Gson configured for exposed fields only skips them,
 * and CategoryDao never reads or writes them. Implementing Serializable lets the whole object be
 * passed around; the transient drawable is left out of Java serialization.
 */
package com.weldaro.passport.database.modules;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements Serializable {
	/**
	 * Fixed so serialized copies stay readable while the field set is unchanged.
	 */
	public static final long serialVersionUID = 536871008L;

	/**
	 * In-memory only; CategoryDao neither stores nor loads it.
	 */
	public int count;
	
	/**
	 * Transient because a Drawable is not serializable, so it comes back null after
	 * deserialization.
	 */
	public transient Drawable iconDrawable;
	
	@Expose
	@SerializedName("CategoryId")
	public Long CategoryId;
	
	@Expose
	@SerializedName("TheValue")
	public String TheValue;

	@Expose
	@SerializedName("Description")
	public String Description;

	@Expose
	@SerializedName("Enabled")
	public Boolean Enabled;

	@Expose
	@SerializedName("SequenceId")
	public Integer SequenceId;

	@Expose
	@SerializedName("DateTime")
	public Long DateTime;

	@Expose
	@SerializedName("ResourceString")
	public String ResourceString;

	@Expose
	@SerializedName("BackColor")
	public Integer BackColor;

	@Expose
	@SerializedName("Action")
	public Integer Action;
	
	/**
	 * Argument order matches the column order CategoryDao.readEntity passes, so the two must
	 * change together.
	 */
	public Category(Long CategoryId, String TheValue, String Description, Boolean Enabled,
					Integer SequenceId, Long DateTime, String ResourceString, Integer BackColor,
					Integer Action) {
		this.CategoryId = CategoryId;
		this.TheValue = TheValue;
		this.Description = Description;
		this.Enabled = Enabled;
		this.SequenceId = SequenceId;
		this.DateTime = DateTime;
		this.ResourceString = ResourceString;
		this.BackColor = BackColor;
		this.Action = Action;
	}

	/**
	 * Needed by Gson and other code that fills fields after construction.
	 */
	public Category() {
	}

	public Integer getAction() {
		return this.Action;
	}

	public Integer getBackColor() {
		return this.BackColor;
	}

	public Long getCategoryId() {
		return this.CategoryId;
	}

	public Long getDateTime() {
		return this.DateTime;
	}

	public String getDescription() {
		return this.Description;
	}

	/**
	 * Null when the ENABLED column is NULL; otherwise it comes from the stored 1 or 0.
	 */
	public Boolean getEnabled() {
		return this.Enabled;
	}

	public String getResourceString() {
		return this.ResourceString;
	}

	public Integer getSequenceId() {
		return this.SequenceId;
	}

	public String getTheValue() {
		return this.TheValue;
	}

	public void setAction(Integer Action) {
		this.Action = Action;
	}

	public void setBackColor(Integer BackColor) {
		this.BackColor = BackColor;
	}

	public void setCategoryId(Long CategoryId) {
		this.CategoryId = CategoryId;
	}

	public void setDateTime(Long DateTime) {
		this.DateTime = DateTime;
	}

	public void setDescription(String Description) {
		this.Description = Description;
	}

	public void setEnabled(Boolean Enabled) {
		this.Enabled = Enabled;
	}

	public void setResourceString(String ResourceString) {
		this.ResourceString = ResourceString;
	}

	public void setSequenceId(Integer SequenceId) {
		this.SequenceId = SequenceId;
	}

	public void setTheValue(String TheValue) {
		this.TheValue = TheValue;
	}

}
