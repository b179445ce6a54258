/**
 * On construction, starts a thread that runs the shared loader's download for the given option,
 * falls back to a scaled logo when Store.download is still null, clears downimage and stamps
 * advertiseTime on the engine screen.
 */
class loading implements Runnable {

    private int opt;

    public loading(int opt) {
        this.opt = opt;
        Thread t = new Thread(this);
        t.start();
    }

    public void run() {

        Store.in.downloadImage(opt);
        // Fall back to the logo when nothing could be downloaded
        if (Store.download == null) {
            Store.download = Store.createThumbnail(Store.getImage("logo.png"), Store.DisplayWidth);
        }
        Store.downimage = false;
        if (Store.engineScreen != null) {
            Store.engineScreen.advertiseTime = System.currentTimeMillis();
        }
    }
}
