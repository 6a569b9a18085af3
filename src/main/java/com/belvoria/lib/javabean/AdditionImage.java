/*
 * Holds a selection flag and a URL, which setData always sets together.
 */
package com.belvoria.lib.javabean;

public class AdditionImage {
	private boolean select;
	private String url;
	public void setData(boolean select,String url){
		this.select=select;
		this.url=url;
	}
	public boolean getSelect(){return select;}
	public String getUrl(){return url;}
}
