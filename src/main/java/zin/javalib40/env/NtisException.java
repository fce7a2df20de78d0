package zin.javalib40.env;

/**
 * Class 설명: NtisException
 *             사업용 Exception 클래스
 */
public class NtisException extends Exception{

	private static final long serialVersionUID = 0L;

	public String PAGE_NAME = "";
	public String REFERENCE = "";

	/**
	 * 생성자 1
	 * @param argMsg
	 */
	public NtisException(String argMsg) throws Exception{
		this(new Exception(argMsg),argMsg,null,null);
	}

	/**
	 * 생성자 2
	 * @param argMsg
	 * @param argPage
	 */
	public NtisException(String argMsg, String argPage) throws Exception{
		this(new Exception(argMsg),argMsg,null,argPage);
	}

	/**
	 * 생성자 3
	 * @param argEx
	 */
	public NtisException(Exception argEx) throws Exception{
		this(argEx,null,null,null);
	}

	/**
	 * 생성자 4
	 * @param argEx
	 * @param argMsg
	 */
	public NtisException(Exception argEx, String argMsg) throws Exception{
		this(argEx,argMsg,null,null);
	}

	/**
	 * 생성자 5
	 * @param argEx
	 * @param argMsg
	 * @param argRef
	 * @param argPage
	 */
	public NtisException(Exception argEx, String argMsg, String argRef, String argPage) throws Exception{
		super(argEx);

		try{
			LogWriter.println(argEx);
		}
		catch(Exception ex){}

		this.REFERENCE = argRef;
		this.PAGE_NAME = argPage;
	}

}
