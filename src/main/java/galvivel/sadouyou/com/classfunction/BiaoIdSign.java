/*
 * Holds a long id paired with a boolean flag, both public.
 */
package galvivel.sadouyou.com.classfunction;

public class BiaoIdSign {
  public long id=0;
  public boolean sign=false;
  public BiaoIdSign(){

  }

  public BiaoIdSign(long id_,boolean sign_){
    id=id_;
    sign=sign_;
  }
}
