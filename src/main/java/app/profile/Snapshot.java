package app.profile;

import app.util.strings.codec.internal.StringDecoder;
import app.util.strings.codec.internal.StringDecrypter;

public class Snapshot {

    public int loadLimit=-1;

    public boolean baseActivity=false;

    public String presenter;
    public String addListener;
    public String application;

    public Snapshot( AppointEventListener snapshotBuilder) {

        this.loadLimit = AppointEventListener.getLoadLimit(snapshotBuilder);

        this.application = AppointEventListener.getApplication(snapshotBuilder);
         this.baseActivity = AppointEventListener.isBaseActivity(snapshotBuilder);

        this.presenter = AppointEventListener.getPresenter(snapshotBuilder);
        this.addListener = AppointEventListener.getAddListener(snapshotBuilder);

    }
    public static class AppointEventListener {
         
           public int loadLimit=-1;
           
           public boolean baseActivity=false;

           public String presenter;
           public String application;
           public String addListener;

         public static boolean isBaseActivity(AppointEventListener snapshotBuilder) {
            return snapshotBuilder.baseActivity;
         }

         public static String getPresenter(AppointEventListener snapshotBuilder) {
            return snapshotBuilder.presenter;
         }

         public static String getApplication(AppointEventListener snapshotBuilder) {
            return snapshotBuilder.application;
         }

         public static String getAddListener(AppointEventListener snapshotBuilder) {
            return snapshotBuilder.addListener;
         }

         public static int getLoadLimit(AppointEventListener snapshotBuilder) {
            return snapshotBuilder.loadLimit;
         }

          public  AppointEventListener setLoadLimit(final int snapshot_limit) {

                this.loadLimit = snapshot_limit;
                return this;
          }

         public  AppointEventListener setApplication(String application) {

             this.application = application;
             return this;
         }

         public AppointEventListener setBaseActivity(final boolean baseActivity) {

             this.baseActivity = baseActivity;
             return this;
         }

         public  AppointEventListener setPresenter(final String presenter) {

             this.presenter = presenter;
             return this;
         }

         public Snapshot build(){

             return new Snapshot(this);
         }
   }

    @Override
    public String toString() {
        // the field labels are stored encoded and decoded at runtime
        return StringDecrypter.decode(new byte[]{}, 47) + this.loadLimit +
                StringDecoder.decode(new byte[]{}, 249) + this.application + "'" +
                StringDecoder.decode(new byte[]{}, 206) + this.baseActivity +
                StringDecoder.decode(new byte[]{}, 253) + this.presenter + "'" +
                StringDecrypter.decode(new byte[]{}, 33) + this.addListener + "'}";
    }

    public int getLoadLimit() {
        return this.loadLimit;
    }

    public boolean isBaseActivity() {
        return this.baseActivity;
    }

    public String getAddListener() {
        return this.addListener;
    }

    public void setPresenter(String presenter){
        this.presenter = presenter;
    }

    public String getPresenter(){
        return this.presenter;
    }
    public void setAddListener(String mAddListener){
        this.addListener = mAddListener;
    }
    public String getApplication() {
        return this.application;
    }
    

}
