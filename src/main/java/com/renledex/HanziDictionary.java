/*
 * Builds a map from a character to its HanziEntry by pull-parsing XML. A hanzi start tag supplies
 * the key and four fields from its first five attributes, taken by position. Each means element's
 * text is joined after a newline, and the hanzi end tag stores the entry and resets the fields for
 * the next one. lookup returns the stored entry, or null when the character is missing.
 */
package com.renledex;

import android.util.Xml;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * 汉字字库
 * 从XML文件读入每个汉字的属性与释义
 */
public final class HanziDictionary
{
	private HashMap dictionary;
	
	/**
	 * 根据XML文件，返回字库的构造函数
	 * @param xmlStream XML文件流
	 */
	public HanziDictionary(InputStream xmlStream)
	{
		dictionary = new HashMap();
		
		try 
		{
			/* Using XML */
			XmlPullParser xpp = Xml.newPullParser();
			xpp.setInput(new InputStreamReader(xmlStream));
			int eventType = xpp.getEventType();
			String str = "";
			
			// 每个字的信息 临时存储直到字库条目创建
			String hz = null;
			String pinyin = null;
			String bushou = null;
			String bihua = null;
			String daxie = null;
			// Starts empty, so the first meaning follows a newline that trim removes later.
			String means = "";
			
			boolean meansFlag = false;
			while(eventType != XmlPullParser.END_DOCUMENT) 
			{
			  switch(eventType) 
			  {
			    case XmlPullParser.START_DOCUMENT:
			        break;
			      case XmlPullParser.START_TAG:
			        str = xpp.getName();
			        
			        if(str.equals("hanzi"))
			        {
			        	hz = xpp.getAttributeValue(0);
			        	pinyin = xpp.getAttributeValue(1);
			        	bushou = xpp.getAttributeValue(2);
			        	bihua = xpp.getAttributeValue(3);
			        	daxie = xpp.getAttributeValue(4);
			        }
			        else if(str.equals("means"))
			        {
			        	meansFlag = true;
			        }
			      	break;
			      case XmlPullParser.TEXT:
			    	if(meansFlag)  // 释义栏
			    	{
			    		// 将释义扩充（多条），以换行符换分隔
			    		means = means + "\n" +  xpp.getText();
			    		meansFlag = false;
			    	}
			    	break;
			      case XmlPullParser.END_TAG:
			    	str = xpp.getName().trim();
          			// A repeated character replaces its earlier entry, as HashMap.put does; e.g.
          			// meanings a and b build "\na\nb", stored as "a\nb".
          			if(str.equals("hanzi"))    //条目一结束，就加到HashMap中
          			{
          				// 在字典中增加条目
          				dictionary.put(hz, new HanziEntry(pinyin, bushou, bihua, daxie, means.trim()));
          				// 重置临时变量
          				hz = null;
          				pinyin = null;
        			    bushou = null;
        			    bihua = null;
        			    daxie = null;
        			    means = "";
          			}
          			break;
			  		}
			  eventType = xpp.next();
			  }
		  
			System.gc();
		}
		catch (Exception e)
		{
			// The map keeps the entries stored before the failure.
			e.printStackTrace();
		}
	}
	
	/**
	 * 给出指定汉字在字库中的注音条目
	 * @param hanzi 要查询的汉字
	 * @return 该汉字的注音条目
	 */
	public final HanziEntry lookup(String hanzi)
	{
		return (HanziEntry) dictionary.get(hanzi);
	}
}
