package zin.javalib40.security;

/**
 * 
 * 한 줄의 문자열을 인쇄 가능한 ASCII 안에서 바꾼다 (ROT47). ClassName : TextEncrypt
 * 
 */
public class TextEncrypt {

	/**
	 * '!'..'~' 의 문자를 47 자리 돌리고 그 밖의 문자는 그대로 둔다. 두 번 돌리면 원래 문자가 된다.
	 */
	private String rotate(String _str) {
		StringBuffer sb = new StringBuffer(_str.length());
		for (int i = 0; i < _str.length(); i++) {
			char ch = _str.charAt(i);
			sb.append(ch >= '!' && ch <= '~' ? (char) ('!' + (ch - '!' + 47) % 94) : ch);
		}
		return sb.toString();
	}

	public String StringAlphaToPass(String _str) {
		return rotate(_str);
	}

	public String StringPassToAlpha(String _str) {
		return rotate(_str);
	}
}
