package com.talraro.train.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese text to its pinyin spelling, e.g. "深圳" to "shenzhen".
 */
public class CharacterParserUtil {
	private static CharacterParserUtil instance = null;
	private final HanyuPinyinOutputFormat format;

	private CharacterParserUtil() {
		format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// ü is written as v, as it is typed on a keyboard (e.g. "lv").
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static synchronized CharacterParserUtil getInstance() {
		if (instance == null) {
			instance = new CharacterParserUtil();
		}
		return instance;
	}

	/**
	 * Lower-case pinyin without tones, the syllables written together; a character that is not
	 * Chinese is kept as it is. pinyin4j reads the words of its dictionary as words (重庆 is
	 * "chongqing"); any other character with several readings takes its first.
	 */
	public String getSpelling(String chs) {
		try {
			return PinyinHelper.toHanYuPinyinString(chs, format, "", true);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// Only thrown for tone marks without ü, which this format does not use.
			throw new IllegalStateException(e);
		}
	}
}
