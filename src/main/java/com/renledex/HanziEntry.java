/*
 * Holds one character's dictionary fields, which never change after construction. Readings stay
 * comma-separated and meanings stay newline-separated, so callers split them as needed.
 */
package com.renledex;

/**
 * 字库条目：一个汉字的拼音、部首、笔画数与释义，由HanziDictionary创建。
 */
public final class HanziEntry
{
	private String pinyin;
	private String radical;
	private String strokes;
	private String explain;

	/**
	 * @param pinyin  以逗号分隔的读音
	 * @param bushou  部首
	 * @param bihua   笔画数
	 * @param daxie   数据文件的第五个属性，不显示
	 * @param means   以换行符分隔的释义
	 */
	public HanziEntry(String pinyin, String bushou, String bihua, String daxie, String means)
	{
		this.pinyin = pinyin;
		this.radical = bushou;
		this.strokes = bihua;
		this.explain = means;
	}

	/**
	 * Callers take the first comma field as the main reading, as the listening test does.
	 */
	public final String getPinyin()
	{
		return pinyin;
	}

	public final String getRadical()
	{
		return radical;
	}

	public final String getStrokes()
	{
		return strokes;
	}

	public final String getExplain()
	{
		return explain;
	}
}
