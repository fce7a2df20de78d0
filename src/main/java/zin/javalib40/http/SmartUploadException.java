package zin.javalib40.http;

/**
 * 파일 업로드 처리 중 발생하는 예외.
 */
public class SmartUploadException extends Exception {
	private static final long serialVersionUID = 0L;

	/**
	 * 기본 생성자 (주의:Package Level)
	 * @param desc 오류 메세지
	 */
	SmartUploadException(final String desc) {
		super(desc);
	}

}
