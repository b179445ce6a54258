import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
    fixed point physics engine
**/
public class Ball{

    /**
     * Values are 16.16 fixed point, so ONE is 1.0, and positions run from 0 to MAX across the
     * screen on each axis.
     */
    private static final int SHIFT = 16;
    private static final int ONE = 1 << SHIFT;
    private static final int MAX = (1 << 20) - 1;

    // current and future state
    public int[] current = new int[2];
    public int[] velocity = new int[2];
    /**
     * instant holds the movement of the last calcFuture step. Friction and all intersection tests
     * read it.
     */
    public int[] instant = new int[2];
    public int[] future = new int[2];

    public int radius; // fixed point radius
    public int mass; // fixed point mass

    // display related (pixels)
    private int ballWidth;
    private int ballHeight;
    private int ballWidth2;
    private int ballHeight2;
	public int lessH = 800;
	public int gravity = 0;	
	
    // used for calculations
    private int screenWidth;
    private int screenHeight;
	
	public int ballX;
	public int ballY;
	private Sprite ballSprite;
	

	public Ball(){
	   // The image is cut into 8 by 8 pixel frames; draw selects one by its f argument.
	   ballSprite = new Sprite(Store.getImage("ball.png"), 8,8);
	}

    // screen is bound from (0,0) to (w,h)
    public void init(int r, int w, int h){
        // Must run before draw or any intersection test, since both read radius and the pixel
        // sizes set here.
        screenWidth = w;
        screenHeight = h;

        radius = r;

        // Half size in pixels: with r 32768 and w 240, r/MAX is about 2048 (1/32), and
        // 2048*240>>16 gives 7 pixels, truncated.
        ballWidth2 = ((FixedPoint.div(r , MAX)) * w) >> SHIFT;
        ballWidth = ballWidth2 * 2;
        ballHeight2 = ((FixedPoint.div(r , MAX)) * h) >> SHIFT;
        ballHeight = ballHeight2 * 2;

        // mass = pi * r^2
        mass = FixedPoint.mult(FixedPoint.mult(r, r), 205887); // fixed version of pi
    }

    public void setPosition(int x, int y){
        current[0] = x;
        current[1] = y;
    }

    public void setVelocity(int x, int y){
        velocity[0] = x;
        velocity[1] = y;
    }

    public void addImpuse(int x, int y, int m){
        velocity[0] += FixedPoint.mult(x, m);
        velocity[1] += FixedPoint.mult(y, m);
    }

    /**
     * Fills instant and future from velocity and delta without touching current. The step takes
     * effect only in swapState, so collision code can inspect both ends first.
     */
    public void calcFuture(int delta){
        instant[0] = FixedPoint.mult(velocity[0], delta);
        instant[1] = FixedPoint.mult(velocity[1], delta);

        future[0] = current[0] + instant[0];
        future[1] = current[1] + instant[1];
    }

    /**
     * Swaps array references, so afterwards future holds the previous position. Any array kept
     * from current or future now refers to the other state.
     */
    public void swapState(){
        int[] swap = future;
        future = current;
        current = swap;
    }


    public void draw(Graphics g, int f){
        int x = (((FixedPoint.div(current[0] , MAX)) * screenWidth) >> SHIFT) ;
        int y = (((FixedPoint.div(current[1], MAX)) * screenHeight) >> SHIFT) ;

        g.setColor(128,0,0);

		// Sprite and arc are placed by their top-left corner, hence the half size offset from the
		// centre.
		ballX = x - ballWidth2;
		ballY = y - ballHeight2;
		
		ballSprite.setFrame(f);
		ballSprite.setPosition(ballX, ballY);
		ballSprite.paint(g);
		
		g.fillArc(ballX, ballY, ballWidth, ballHeight, 0, 360);		
    }

	/**
	 * Shared by every ball and every intersect call; its contents hold only until the next call
	 * and are not guarded against use from several threads.
	 */
	private static int[] roots = new int[3];
	
    /** returns the fraction of this step at which the ball reaches
        the left or right bound, or -1 if it does not reach one
    **/
    public int intersectLeftRight(int left, int right){
        // Bounds are pulled in by the radius so the tests below compare the centre alone. The
        // result is (bound - current) / dx: 16384 to go with dx 65536 gives 16384, a quarter step.
        // A ball already past the bound gives zero or a negative value; no horizontal movement
        // gives -1.
        right = right - radius;
        left = left + radius;

        // movement during this step
        int dx = instant[0];


        if(dx > 0){
            if(future[0] < right)
                return -1;
            else
                return FixedPoint.div(right - current[0], dx);
        }else if(dx < 0){
            if(future[0] > left)
                return -1;
            else
                return FixedPoint.div(left - current[0], dx);
        }

        return -1;
    }

    public int intersectTopBottom(int top, int bottom){
        top = top + radius;
        bottom = bottom - radius;

        // movement during this step
        int dy = instant[1];

        if(dy > 0){
            if(future[1] < bottom)
                return -1;
            else
                return FixedPoint.div(bottom - current[1], dy);
        }else if(dy < 0){
            if(future[1] > top)
                return -1;
            else
                return FixedPoint.div(top - current[1], dy);
        }

        return -1;
    }

    // static convienience
    public static int intersect(Ball a, Ball b){
        // Returns the step fraction in (0, ONE) at which the balls first touch, or -1. Pairs
        // already overlapping, or moving apart (positive dot product of relative movement and
        // offset), are left out.
        int r = a.radius + b.radius;
        int rr = FixedPoint.mult(r, r);

        // get positions and distance
        int[] pa = a.current;
        int[] pb = b.current;

        int dx = pb[0] - pa[0];
        int dy = pb[1] - pa[1];
        int dd = FixedPoint.mult(dx, dx) + FixedPoint.mult(dy, dy);
        if(dd <= rr)
            return -1;

        // relative velocities and dotproduct
        // V's are relative velocity coords
        // D's are relative position coords
        // R is radius^2
        //
        // zero is collision (no move)
        // <0 in future
        // >0 in past
        int[] va = a.instant;
        int[] vb = b.instant;
        int vx = vb[0] - va[0];
        int vy = vb[1] - va[1];
        int vd = FixedPoint.mult(vx, dx) + FixedPoint.mult(vy, dy);
        if(vd > 0)
            return -1;


        // solve quadratic
        int vv = FixedPoint.mult(vx, vx) + FixedPoint.mult(vy, vy);
        // Contact is where |d + v t|^2 = rr, giving vv t^2 + 2 vd t + (dd - rr) = 0. roots[0] is
        // read as the root count and roots[1], roots[2] as the roots; the first is taken if inside
        // the step, else the second.
        Solver.solveQuadratic(roots, vv, 2 * vd, dd - rr);

        if(roots[0] > 0){
            if(roots[1] > 0 && roots[1] < ONE)
                return roots[1];
            else if(roots[0] > 1 && roots[2] > 0 && roots[2] < ONE)
                return roots[2];
        }

        return -1;
    }

	/**
	 * Sweeps the ball against a segment moving from aStart-bStart to aEnd-bEnd during the step.
	 * aStart and bStart must differ, because their distance l divides the normal.
	 */
	public int intersect(int[] aStart, int[] bStart, int[] aEnd, int[] bEnd){
		int nx = bStart[1] - aStart[1];
		int ny = aStart[0] - bStart[0];
	
		int l = FixedPoint.sqrt(FixedPoint.mult(nx, nx) + FixedPoint.mult(ny, ny));
		
		// The contact point is the ball centre moved one radius against the segment normal, taken
		// at both ends of the step.
		int x1 = future[0] - FixedPoint.mult(FixedPoint.div(nx, l), radius); 
		int y1 = future[1] - FixedPoint.mult(FixedPoint.div(ny, l), radius); 
		
		int x0 = current[0] - FixedPoint.mult(FixedPoint.div(nx, l), radius); 
		int y0 = current[1] - FixedPoint.mult(FixedPoint.div(ny, l), radius); 
		
		int vx = x1 - x0;
		int vy = y1 - y0;
		
		int ex = bStart[0] - aStart[0];
        int ey = bStart[1] - aStart[1];
        
        int avx = aEnd[0] - aStart[0];
        int avy = aEnd[1] - aStart[1];
        
        int bvx = bEnd[0] - bStart[0];
        int bvy = bEnd[1] - bStart[1];
		
        int dvx = bvx - avx;
		int dvy = bvy - avy;
		
		int ax = x0 - aStart[0];
		int ay = y0 - aStart[1];
		
		int bx = vx - avx;
		int by = vy - avy;
		
		int cx = ex;
		int cy = ey;

		int dx = dvx;
		int dy = dvy;
		
		//perform the hit
		Solver.solveQuadratic(roots, FixedPoint.mult(by, dx) - FixedPoint.mult(bx, dy), 
										FixedPoint.mult(ay, dx) - FixedPoint.mult(ax, dy) + FixedPoint.mult(by, cx) - FixedPoint.mult(bx, cy), 
										FixedPoint.mult(ay, cx) - FixedPoint.mult(ax, cy));
		
		
		// Roots are times at which the moving contact point lies on the moving line (cross product
		// zero). The equation is quadratic because both point and line move.
		if(roots[0] > 0)
        {
            if(roots[1] >= 0 && roots[1] <= ONE){
			
				// q is the contact's place along the segment, from a (0) to b (ONE), read from x,
				// or from y when the x span is zero. Only q within 0..ONE counts as a hit on the
				// segment body, and the root, the time of the hit, is returned.
				int n = ax + FixedPoint.mult(bx, roots[1]) ;
				int d = cx + FixedPoint.mult(dx, roots[1]);
				if(d==0){
					n = ay + FixedPoint.mult(by, roots[1]) ;
					d = cy + FixedPoint.mult(dy, roots[1]);
				}
				int q = FixedPoint.div(n, d);
			
				if(q>=0 && q<=ONE)
						return roots[1];
			
			}
            if(roots[0] > 1 && roots[2] >=0 && roots[2] <= ONE )
			{
				int n = ax + FixedPoint.mult(bx, roots[2]) ;
				int d = cx + FixedPoint.mult(dx, roots[2]);
				if(d==0){
					n = ay + FixedPoint.mult(by, roots[2]) ;
					d = cy + FixedPoint.mult(dy, roots[2]);
				}
				int q = FixedPoint.div(n, d);
			
				if(q>=0 && q<=ONE)
				
						return roots[2];
			}
        }
		
		// revert to endcap hits
		int t = intersect(aStart, aEnd);
		if(t!=-1) return t;
		t = intersect(bStart, bEnd);
		if(t!=-1) return t;
		return -1;
	}
	
	/**
	 * Sweeps the ball against a point moving from a to b this step; relative movement is the
	 * point's travel minus the ball's. Same quadratic and root rules as the two-ball case, with
	 * 12483 added to the radius.
	 */
	public int intersect(int[] a, int[] b){
		int r = radius + 12483;
        int rr = FixedPoint.mult(r, r);

        // get positions and distance
        int[] p = current;
        int dx = a[0] - p[0];
        int dy = a[1] - p[1];
        int dd = FixedPoint.mult(dx, dx) + FixedPoint.mult(dy, dy);
        if(dd <= rr)
            return -1;

        // relative velocities and dot-product
        // V's are relative velocity coords
        // D's are relative position coords
        // R is radius^2
        //
        // zero is collision(no move)
        // <0 in future
        // >0 in past
        int[] v = instant;
        int vx = (b[0] - a[0]) - v[0];
        int vy = (b[1] - a[1]) - v[1];
        int vd = FixedPoint.mult(vx, dx) + FixedPoint.mult(vy, dy);
        if(vd > 0)
            return -1;

        // solve quadratic
        int vv = FixedPoint.mult(vx, vx) + FixedPoint.mult(vy, vy);
		

        Solver.solveQuadratic(roots, vv, 2 * vd, dd - rr);
		
		
        if(roots[0] > 0){
            if(roots[1] > 0 && roots[1] < ONE)
                return roots[1];
            else if(roots[0] > 1 && roots[2] > 0 && roots[2] < ONE)
                return roots[2];
        }

	
        return -1;
	}

    /**
     * Touching counts as overlapping, since equality passes the test.
     */
    public boolean overlaps(Ball b){
        int r = radius + b.radius;
        int rr = FixedPoint.mult(r, r);
        int dx = current[0] - b.current[0];
        int dy = current[1] - b.current[1];
        int dd = FixedPoint.mult(dx, dx) + FixedPoint.mult(dy, dy);
        if(dd <= rr)
            return true;
        else
            return false;
    }

	/**
	 * Call after calcFuture, as damping reads instant. Each call adds lessH plus gravity to
	 * vertical velocity, and screen y grows downward. Above a squared speed of 20971, a seventh of
	 * the last step's movement is taken off the velocity.
	 */
	public void addFriction() {
		
		velocity[1] += lessH + gravity;
		
		int[] v = velocity;
        int vx = v[0];
        int vy = v[1];
		int vl = FixedPoint.mult(vx, vx) + FixedPoint.mult(vy, vy);

		if(vl > 20971) {
	          int[] i = instant;
			  v[0] -=  i[0]/7;
	          v[1] -=  i[1]/7;
	    }
	}	
}
