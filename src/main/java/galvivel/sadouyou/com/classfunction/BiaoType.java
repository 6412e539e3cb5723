/*
 * Plain holder for an int id, an int fid, a name and a pic.
 */
package galvivel.sadouyou.com.classfunction;

public class BiaoType {
  public int id=0;
  public int fid=0;
  public String name;
  public String pic;

  public BiaoType(){

  }
}
