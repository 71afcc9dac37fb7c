/*
 * Holds one FAQ entry: its type value, its title and its article HTML, stored as public strings
 * with plain getters and setters that do no checking.
 */
package com.telrolio.glcxw.base.respmodels;

public class CommonFQABean {
	/**
	 * 常见问题的值
	 */
	public String FQAType;
	/**
	 * 常见问题的标题
	 */
	public String FQATypeName;
	/**
	 * 文章的内容
	 */
	public String FqaHtml;

	public String getFQAType() {
		return FQAType;
	}

	public String getFQATypeName() {
		return FQATypeName;
	}

	public String getFqaHtml() {
		return FqaHtml;
	}

	public void setFQAType(String FQAType) {
		this.FQAType = FQAType;
	}

	public void setFQATypeName(String FQATypeName) {
		this.FQATypeName = FQATypeName;
	}

	public void setFqaHtml(String FqaHtml) {
		this.FqaHtml = FqaHtml;
	}
}
