package zin.javalib40.db;

/**
 * Carries the master and detail counts for a result; -1 marks a count that was never set.
 */
public class SqlResultMsg
{
	private int		intMasterCount	= 0;
	private int		intDetailCount	= 0;


	/**
	 * 생성자
	 */
	public SqlResultMsg()
	{
		// These override the 0 initializers, so unset counts read as -1 and getTotalCount() gives
		// -2.
		this.intMasterCount	= -1;
		this.intDetailCount	= -1;
	}//생성자 end


	/**
	 * 마스터 카운트 삽입
	 *
	 *	int : 카운트값
	 */
	public void setMasterCount(int _count)
	{
		intMasterCount = _count;
	}//public void setMasterCount(int _count) end


	/**
	 * 디테일 카운트 삽입
	 *
	 *	int : 카운트값
	 */
	public void setDetailCount(int _count)
	{
		intDetailCount = _count;
	}//public void setDetailCount(int _count) end


	/**
	 * 마스터 카운트 출력
	 *
	 *	int : 카운트값
	 */
	public int getMasterCount()
	{
		return this.intMasterCount;
	}//public int getMasterCount() end


	/**
	 * 디테일 카운트 출력
	 *
	 *	int : 카운트값
	 */
	public int getDetailCount()
	{
		return this.intDetailCount;
	}//public int getDetailCount() end


	/**
	 * 마스터와 디테일 카운트 합
	 *
	 *	int : 카운트값
	 */
	public int getTotalCount()
	{
		return this.intMasterCount + this.intDetailCount;
	}//public int getTotalCount() end


	/**
	 * 에러 코드
	 *
	 *	int : 에러 코드값
	 */
	public int getErrorCode()
	{
		// Always 0 here; getMessage() likewise always returns an empty string.
		return 0;
	}//public int getErrorCode() end


	/**
	 * 에러 메세지
	 *
	 *	String : 에러 메세지 값
	 */
	public String getMessage()
	{
		return "";
	}//public String getMessage() end

}//end of class
