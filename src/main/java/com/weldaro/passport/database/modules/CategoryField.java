/*
 * Link record joining one category to one field by their ids, with a SequenceId, exposed to Gson
 * in the same way as Category. getCategory and getField look up the linked rows through the static
 * session in DataModule, so DataModule.initialize must have succeeded before either is called.
 */
package com.weldaro.passport.database.modules;

import com.weldaro.passport.database.DataModule;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryField {

	@Expose
	@SerializedName("SequenceId")
	public Integer SequenceId;

	@Expose
	@SerializedName("CategoryFieldId")
	public Long CategoryFieldId;

	@Expose
	@SerializedName("CategoryId")
	public Long CategoryId;

	@Expose
	@SerializedName("FieldId")
	public Long FieldId;
	
	/**
	 * Argument order follows CategoryFieldDao's column order, which puts SequenceId before the
	 * key.
	 */
	public CategoryField(Integer SequenceId, Long CategoryFieldId, Long CategoryId, Long FieldId) {
		this.SequenceId = SequenceId;
		this.CategoryFieldId = CategoryFieldId;
		this.CategoryId = CategoryId;
		this.FieldId = FieldId;
	}

	public CategoryField() {
	}

	public Category getCategory() {
		// Returns the first category whose id matches; if none matches, get(0) on the empty list
		// throws IndexOutOfBoundsException.
		return DataModule.getDatabaseContext().getCategoryDao().queryBuilder().where(CategoryDao.Properties.CategoryId.eq(CategoryId)).list().get(0);
	}
	
	public Long getCategoryFieldId() {
		return this.CategoryFieldId;
	}

	public Long getCategoryId() {
		return this.CategoryId;
	}

	public Field getField() {
		// Same lookup pattern for the field: the first match is returned, and no match throws.
		return DataModule.getDatabaseContext().getFieldDao().queryBuilder().where(FieldDao.Properties.FieldId.eq(FieldId)).list().get(0);
	}

	public Long getFieldId() {
		return this.FieldId;
	}

	public Integer getSequenceId() {
		return this.SequenceId;
	}

	public void setCategoryFieldId(Long CategoryFieldId) {
		this.CategoryFieldId = CategoryFieldId;
	}

	public void setCategoryId(Long CategoryId) {
		this.CategoryId = CategoryId;
	}

	public void setFieldId(Long FieldId) {
		this.FieldId = FieldId;
	}

	public void setSequenceId(Integer SequenceId) {
		this.SequenceId = SequenceId;
	}

}
