/*
 * Builds an immutable-looking value in two steps: a nested Builder collects a load limit, a flag
 * and three strings, and build passes the builder to the Snapshot constructor, which copies each
 * value through the builder's static accessors. The Snapshot can still be changed afterwards
 * through its public fields and the setters for presenter and addListener. Defaults match on both
 * sides: the limit is -1 and the flag is false unless set, and the strings are null.
 */
package app.profile;

import app.util.strings.codec.internal.StringDecoder;
import app.util.strings.codec.internal.StringDecrypter;

public class Snapshot {

    /**
     * Stays at -1 when the builder never calls setLoadLimit, since the builder uses the same
     * default.
     */
    public int loadLimit=-1;

    public boolean baseActivity=false;

    public String presenter;
    public String addListener;
    public String application;

    /**
     * The values are copied once, here, so later changes to the builder do not reach this
     * snapshot. Passing a null builder throws a NullPointerException at the first accessor call.
     */
    public Snapshot( Builder snapshotBuilder) {

        this.loadLimit = Builder.getLoadLimit(snapshotBuilder);

        this.application = Builder.getApplication(snapshotBuilder);
         this.baseActivity = Builder.isBaseActivity(snapshotBuilder);

        this.presenter = Builder.getPresenter(snapshotBuilder);
        this.addListener = Builder.getAddListener(snapshotBuilder);

    }
    /**
     * Its fields are public and mutable, so they can be assigned directly as well as through the
     * chained setters.
     */
    public static class Builder {
         
           public int loadLimit=-1;
           
           public boolean baseActivity=false;

           public String presenter;
           public String application;
           /**
            * There is no chained setter for this field, so it stays null in the built snapshot
            * unless the public field is assigned before build or Snapshot.setAddListener is called
            * afterwards.
            */
           public String addListener;

         /**
          * The accessors are static and take the builder as an argument, which is how the Snapshot
          * constructor reads the builder's state.
          */
         public static boolean isBaseActivity(Builder snapshotBuilder) {
            return snapshotBuilder.baseActivity;
         }

         public static String getPresenter(Builder snapshotBuilder) {
            return snapshotBuilder.presenter;
         }

         public static String getApplication(Builder snapshotBuilder) {
            return snapshotBuilder.application;
         }

         public static String getAddListener(Builder snapshotBuilder) {
            return snapshotBuilder.addListener;
         }

         public static int getLoadLimit(Builder snapshotBuilder) {
            return snapshotBuilder.loadLimit;
         }

          /**
           * Any int is accepted, including negative values; the setter returns the same builder so
           * calls can be chained.
           */
          public  Builder setLoadLimit(final int snapshot_limit) {

                this.loadLimit = snapshot_limit;
                return this;
          }

         public  Builder setApplication(String application) {

             this.application = application;
             return this;
         }

         public Builder setBaseActivity(final boolean baseActivity) {

             this.baseActivity = baseActivity;
             return this;
         }

         public  Builder setPresenter(final String presenter) {

             this.presenter = presenter;
             return this;
         }

         /**
          * Each call makes a new, separate Snapshot from the builder's current values, so one
          * builder can be reused to produce several snapshots.
          */
         public Snapshot build(){

             return new Snapshot(this);
         }
   }

    /**
     * The load limit and the flag are printed without quotes, while each string value is closed
     * with a single quote and the last one with "'}"; null strings print as null.
     */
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

    /**
     * Presenter and addListener are the only fields with setters here, so they can change after
     * build; the other values change only through the public fields.
     */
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
