/*
 * Checks static helpers from util and module.util, two packages that share many names, side by
 * side on the same inputs. They cover string padding, escaping and splitting, number parsing,
 * rounding and currency text, and date arithmetic and formatting. They also cover the DateTime and
 * Diary calendar classes, the DataSet key-value cursor, charset and hex conversion, byte packing,
 * classpath resources and file listing. Dates are derived from the clock where needed, and the one
 * test that changes the default time zone restores it.
 */
package zin.javalib40.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zin.javalib40.module.util.ByteUtil;

/** Strings, numbers, dates, data sets, encodings, bytes, class info and files of util and module/util */
public class UtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Character 28, the ASCII file separator, which arrayToStream is expected to put between
	 * elements.
	 */
	private static final String FS = String.valueOf((char) 28);

	@Test
	public void strings() {
		// A blank string and the text null both count as null.
		assertTrue(StringUtil.isNull(" "));
		assertTrue(StringUtil.isNull("null"));
		assertFalse(StringUtil.isNotNull(null));
		assertEquals("d", StringUtil.nullCheck(" ", "d"));
		// x is no number, so the default 3 is returned.
		assertEquals(3, StringUtil.nullCheck("x", 3));
		assertEquals(12L, StringUtil.nullCheck("12", 3L));
		assertEquals("abc", StringUtil.addUp("a", "b", "c"));
		assertEquals("a+b+c", StringUtil.replace("a-b-c", "-", "+"));
		assertEquals("key: null", StringUtil.replace("key=null", "=", ": "));
		assertEquals("a<br><br>", StringUtil.enterToBr("a\n\n"));
		// The characters <, > and & are escaped and the newline becomes <br>; the double quotes
		// stay as they are.
		assertEquals("&lt;a href=\"x\"&gt;<br>&amp; b", StringUtil.textToHtml("<a href=\"x\">\n& b"));
		assertEquals("007", StringUtil.appendCharFront("7", 3, "0"));
		assertEquals("700", StringUtil.appendCharRear("7", 3, "0"));
		// keepLeft pads on the left up to 5 characters, and keepRight pads on the right.
		assertEquals("**abc", StringUtil.keepLeft("abc", "*", 5));
		assertEquals("abc**", StringUtil.keepRight("abc", "*", 5));
		assertEquals("Hello", StringUtil.firstUpper("hELLO"));
		String stream = StringUtil.arrayToStream(new String[] { "a", "b" });
		assertEquals("a" + FS + "b", stream);
		assertArrayEquals(new String[] { "a", "b" }, StringUtil.streamToArray(stream));
		assertEquals(Arrays.asList("a", "b", "c"), StringUtil.streamToVector("a|b|c", "|"));

		assertEquals("d", zin.javalib40.module.util.StringUtil.nullCheck("", "d"));
		assertEquals("&lt;b&gt;<br>x", zin.javalib40.module.util.StringUtil.textToHtml("<b>\nx"));
		assertEquals("&lt;b&gt;<br>", zin.javalib40.module.util.StringUtil.textToHtml("<b>\n"));
		assertEquals("000ab", zin.javalib40.module.util.StringUtil.keepLeftByteSize("ab", "0", 5));
		assertEquals("ab___", zin.javalib40.module.util.StringUtil.keepRightByteSize("ab", "_", 5));

		// many matches and an empty search string
		StringBuilder lines = new StringBuilder();
		for (int i = 0; i < 100000; i++)
			lines.append("a\n");
		// 100000 lines of a and a newline make 200000 characters; each newline becomes the four
		// characters <br>, so the result is 100000 × 5 = 500000.
		assertEquals(500000, StringUtil.replace(lines.toString(), "\n", "<br>").length());
		assertEquals(500000, zin.javalib40.module.util.StringUtil.replace(lines.toString(), "\n", "<br>").length());
		// An empty search string leaves the text unchanged in both packages.
		assertEquals("abc", StringUtil.replace("abc", "", "x"));
		assertEquals("abc", zin.javalib40.module.util.StringUtil.replace("abc", "", "x"));
	}

	@Test
	public void koreanByteWeight() {
		// Each Hangul syllable weighs 2 bytes here: a, b and 가 give 1 + 1 + 2 = 4.
		assertEquals(4, StringUtil.byteLength("ab가"));
		// A character is kept while its first byte falls below the limit: 가, 나 and 다 start at
		// bytes 0, 2 and 4, all below 5, and 라 starts at 6, so .. is added there.
		assertEquals("가나다..", StringUtil.cutStringByByte("가나다라마", 5, ".."));
		// Here 나 starts at byte 4, which is not below 4, so the cut falls after 가.
		assertEquals("ab가..", StringUtil.cutStringByByte("ab가나다", 4, ".."));
		// Text already within the limit comes back without the suffix.
		assertEquals("가나", StringUtil.cutStringByByte("가나", 4, ".."));
		assertEquals("가나다..", zin.javalib40.module.util.StringUtil.cutStringByByte("가나다라마", 5, ".."));
		assertEquals(4, zin.javalib40.module.util.StringUtil.byteLength("ab가"));
	}

	@Test
	public void numbers() {
		assertTrue(NumberUtil.isInteger("-3"));
		assertFalse(NumberUtil.isInteger("1.2"));
		assertEquals(4, NumberUtil.intCheck("x", 4));
		assertEquals(7, NumberUtil.intCheck("7", 4));
		// Position 2 rounds at the hundreds, so 1250 gives 1300 and a half goes up; -2 keeps two
		// decimals, turning 3.14159 into 3.14.
		assertEquals(1300, NumberUtil.round(1250, 2));
		assertEquals(3.14, NumberUtil.round(3.14159, -2), 0);
		assertEquals("1,234,567", NumberUtil.currency(1234567));
		assertTrue(zin.javalib40.module.util.NumberUtil.isInteger("12"));
		assertEquals(1300, zin.javalib40.module.util.NumberUtil.round(1250, 2));
		assertEquals("1,234,567", zin.javalib40.module.util.NumberUtil.currency(1234567));
	}

	@Test
	public void currencyNegativeAndDecimals() {
		assertEquals("-1,234.50", NumberUtil.currency(-1234.5, 2));
		// Decimals are cut, not rounded: 1234.5678 gives 1,234, not 1,235.
		assertEquals("1,234", NumberUtil.currency(1234.5678, 0));
		assertEquals("0.50", NumberUtil.currency(0.5, 2));
		assertEquals("-9,876.54", zin.javalib40.module.util.NumberUtil.currency(-9876.543, 2));
		assertEquals("12.000", zin.javalib40.module.util.NumberUtil.currency(12, 3));
		// digits past the given count are cut
		assertEquals("1.99", NumberUtil.currency(1.9999, 2));
		assertEquals("1.99", zin.javalib40.module.util.NumberUtil.currency(1.9999, 2));
		assertEquals("1.2345", zin.javalib40.module.util.NumberUtil.currency(1.23456, 4));
	}

	@Test
	public void dates() throws Exception {
		// Expected values use today's date in Asia/Tokyo, the zone that DateUtil's results are
		// expected to match.
		LocalDate today = LocalDate.now(ZoneId.of("Asia/Tokyo"));
		DateTimeFormatter ymd = DateTimeFormatter.ofPattern("yyyyMMdd");
		assertEquals(today.format(ymd), DateUtil.getToday());
		assertEquals(today.withDayOfMonth(1).toString(), DateUtil.getFirstDay("-"));
		assertEquals(today.withDayOfMonth(today.lengthOfMonth()).format(ymd), DateUtil.getLastDay());
		assertEquals(today.plusMonths(2).withDayOfMonth(1).format(ymd), DateUtil.getAppointFirstDay(2));
		assertEquals(today.plusDays(20).format(ymd), DateUtil.getPassageDate(20));

		assertEquals("20080111", DateUtil.getPassageDate(2008, 1, 1, 10));
		// 2008 is a leap year: from 25 February, 4 days reach the 29th and the other 6 land on 6
		// March.
		assertEquals("20080306", DateUtil.getPassageDate(2008, 2, 25, 10));
		// compareDate counts both end days, giving 15 for 1 to 15 March where diffOfDay gives 14.
		// It turns negative when the first date is later and accepts -, / or no separator.
		assertEquals(15, DateUtil.compareDate("20080301", "20080315"));
		assertEquals(-15, DateUtil.compareDate("2008-03-15", "2008/03/01"));
		assertEquals(14, DateUtil.diffOfDay("20080301", "20080315"));
		// 10:00 on 1 March to 12:00 on 2 March is 24 + 2 = 26 hours.
		assertEquals(26, DateUtil.diffOfHour("2008030110", "2008030212", "yyyyMMddHH"));
		assertEquals(55, DateUtil.diffOfMinute("0910", "1005", "HHmm"));
		assertEquals("2008/03/05", DateUtil.dateToString("20080305", "/"));
		assertEquals("09:30:05", DateUtil.timeToString("093005", ":"));
		// An empty separator removes the colons.
		assertEquals("093015", DateUtil.timeToString("09:30:15", ""));
		assertEquals("2008-03-23", DateUtil.toDateFormat("20080323"));
		assertEquals(new java.text.SimpleDateFormat("yyyy").format(new Date()), DateUtil.getFormatedDate("yyyy"));

		Date epoch = new Date(0);
		java.util.TimeZone zone = java.util.TimeZone.getDefault();
		try {
			// UTC makes epoch 0 format as midnight on 1 January 1970; the finally block restores
			// the old zone for other tests.
			java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("UTC"));
			assertEquals("19700101000000", zin.javalib40.module.util.DateUtil.getTimeToFullString(epoch));
			assertEquals("1970/01/01", zin.javalib40.module.util.DateUtil.getDateWithoutTime(epoch));
			assertEquals("00:00:00", zin.javalib40.module.util.DateUtil.getTimeWithoutDate(epoch));
		} finally {
			java.util.TimeZone.setDefault(zone);
		}
	}

	@Test
	public void dateTimeAndDiary() {
		// 29 February 2024, a leap day, fell on a Thursday.
		DateTime dt = new DateTime("20240229");
		assertEquals(2024, dt.getYear());
		assertEquals(29, dt.getLastDay());
		assertEquals("목", dt.getDayWeekKor());
		assertEquals("Thursday", dt.getDayWeekEng());
		assertEquals("20250329", dt.getMoveDate(1, 1, 1));
		assertEquals("2024-02-29", dt.getDate("-"));

		Diary diary = new Diary();
		diary.setDate("20080301");
		// 1 March 2008 is a Saturday and rows start on Sunday, so the 1 sits in the last column of
		// row one and the 31 days spread over six rows, ending with 30 and 31.
		assertEquals(6, diary.getWeekCount());
		int[][] month = diary.getMonthDiary();
		assertArrayEquals(new int[] { 0, 0, 0, 0, 0, 0, 1 }, month[0]);
		assertArrayEquals(new int[] { 30, 31, 0, 0, 0, 0, 0 }, month[5]);
		assertEquals("일", diary.getWeekStreamKor()[0]);
	}

	@Test
	public void februaryInLeapYears() {
		DateTime dt = new DateTime("20230215");
		assertEquals(28, dt.getLastDay());
		// 2100 is a century year not divisible by 400, so February has 28 days; 2000 is divisible
		// by 400 and has 29.
		dt.setDate(2100, 2, 1);
		assertEquals(28, dt.getLastDay());
		dt.setDate(2000, 2, 1);
		assertEquals(29, dt.getLastDay());
		// Two days after 28 February reach 1 March in leap-year 2024 but 2 March in 2023.
		assertEquals("20240301", DateUtil.getPassageDate(2024, 2, 28, 2));
		assertEquals("20230302", DateUtil.getPassageDate(2023, 2, 28, 2));
		// Adjacent dates give 2 because both end days are counted.
		assertEquals(2, DateUtil.compareDate("20240228", "20240229"));
	}

	@Test
	public void dataSetCursor() {
		DataSet ds = new DataSet();
		ds.addData("A", "1");
		ds.addData("B", 2);
		// setData replaces A's value in place and adds C as a new entry, giving three entries in
		// insertion order.
		ds.setData("A", "one");
		ds.setData("C", "3");
		assertEquals(3, ds.length());
		assertEquals("one", ds.getValue("A"));
		assertEquals(2, ds.getValue(1));
		assertEquals("C", ds.getKey(2));
		// After firstRow the nextRow loop visits A first, so the cursor starts before the first
		// entry and nextRow turns false after the last.
		ds.firstRow();
		StringBuilder keys = new StringBuilder();
		while (ds.nextRow())
			keys.append(ds.getKey()).append('=').append(ds.getValue()).append(';');
		assertEquals("A=one;B=2;C=3;", keys.toString());
	}

	@Test
	public void encodingsAndBytes() throws Exception {
		// UTF-8 bytes read as ISO-8859-1; korEncoding takes the two charset names either as one
		// comma-separated string or as two arguments.
		String raw = new String("한글".getBytes("UTF-8"), "ISO-8859-1");
		assertEquals("한글", CodeConversion.korEncoding(raw, "ISO-8859-1,UTF-8"));
		assertEquals("한글", CodeConversion.korEncoding(raw, "ISO-8859-1", "UTF-8"));
		assertEquals("A가 b", CodeConversion.hexDecoding(CodeConversion.hexEncoding("A가 b")));

		byte[] buf = new byte[4];
		// setShort writes the value big-endian from offset 1, high byte 0x12 then low byte 0x34,
		// and leaves bytes 0 and 3 at zero.
		ByteUtil.setShort(0x1234, buf, 1);
		assertArrayEquals(new byte[] { 0, 0x12, 0x34, 0 }, buf);
		assertEquals(0x1234, ByteUtil.parseShort(buf, 1));
	}

	@Test
	public void classInfoAndFiles() throws Exception {
		// The resource is read from the classpath; a positive first byte shows it was found and is
		// not empty.
		try (InputStream in = new ClassInfo().getPackageFileStream("/ntis/env/NtisMessage.properties")) {
			assertTrue(in.read() > 0);
		}
		// getAppRealPath is expected to resolve to the working directory.
		assertEquals(new File(".").getCanonicalPath(), new File(new ClassInfo().getAppRealPath()).getCanonicalPath());

		assertEquals("application/pdf", FileUtil.getContentType("a.pdf"));
		assertEquals("image/jpeg", FileUtil.getContentType("b.jpg"));
		// Extension matching ignores case; a name with no extension falls back to
		// application/x-msdownload.
		assertEquals("image/jpeg", FileUtil.getContentType("C.JPG"));
		assertEquals("application/x-msdownload", FileUtil.getContentType("README"));
		tmp.newFolder("img");
		tmp.newFolder("doc");
		tmp.newFile("a_1.txt");
		tmp.newFile("a_2.csv");
		tmp.newFile("b_1.txt");
		// Only the two folders are expected, not the files; the listing order is not fixed, so it
		// is sorted first.
		String[] dirs = FileUtil.getDirList(tmp.getRoot().getPath());
		Arrays.sort(dirs);
		assertArrayEquals(new String[] { "doc", "img" }, dirs);
		// The prefix A_ and suffix .TXT match a_1.txt regardless of case; a_2.csv fails the suffix
		// and b_1.txt fails the prefix.
		String[] files = FileUtil.getFileList(tmp.getRoot().getPath(), "A_", ".TXT");
		assertArrayEquals(new String[] { "a_1.txt" }, files);
	}
}
