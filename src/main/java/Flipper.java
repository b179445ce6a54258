/*
 * Models a paddle in the same fixed-point space as Ball, where 1 << 16 is one unit and positions
 * run from 0 to MAX. A hinge ball slides left and right, and a wedge of length radius points out
 * from it at an angle. Each step calls calcFuture to fill the future hinge state, angle, tip and
 * segments, then swapState to make them current. A swing plays a sine-shaped sweep of the angle
 * driven by phase, and flip jumps between the two rest angles. The AI methods set a target x and a
 * frame countdown, which runAI steps through until it fires a swing.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
    flipper that swings with respect to the ball it is attached to
**/
public class Flipper{
    private static final int SHIFT = 16;
    /**
     * Largest coordinate. draw maps a position to pixels as pos / MAX times the screen size.
     */
    private static final int MAX = (1 << 20) - 1;

    // fixed point pi
    private static final int PI = 205887;

    // flipper modes
    private static final byte IDLE = 0x00;
    private static final byte FIRE = 0x01;

    // flipper sides
    public static final byte LEFT = 0x00;
    public static final byte RIGHT = 0x01;

	// speed constant
	public static final int SPEED = (1 << 20) - 1;


    public Ball hinge = new Ball();
    public int[] tip = new int[2];
    public Segment currentFront = new Segment();
    public Segment currentBack = new Segment();
    public Segment futureFront = new Segment();
    public Segment futureBack = new Segment();

    // screen coordinates are bound from(0,0) to (w,h)
    private int left;
    private int right;



    // for calculating the angle and position
    private int screenWidth;
    private int screenHeight;

    /**
     * Either IDLE or FIRE. calcFuture sweeps the angle only in FIRE and goes back to IDLE once
     * phase passes 2π.
     */
    public int mode = IDLE;
    /**
     * RIGHT rests at angle 0 and LEFT rests at PI. flip toggles between the two.
     */
    public int side = RIGHT;

    public int radius; // FIXED POINT RADIUS
    public int speed = SPEED;

    public int angle = 0; // angle between hinge and back of flipper
    /**
     * Filled by calcFuture and copied into angle by swapState.
     */
    public int futureAngle = 0;
    public int move = 0;
    public int angleDelta = 0;
    /**
     * Peak of the swing, −60° (−PI/3 = −68629). It is scaled by sin(phase) and negated when
     * reverse is set.
     */
    public int angleRange = -PI/3;
	public boolean flip = false;
    public int phase;
    /**
     * Added to phase per unit of delta. If each step adds 63351, phase passes 2π (411774) on the
     * seventh step.
     */
    public int swingSpeed = 63351;
	public boolean reverse = false;

    private int wedgeAngle;
	private int wedgeAngle2;
    private int wedgeWidth;
    private int wedgeHeight;
	private int wedgeWidth2;
    private int wedgeHeight2;
    /**
     * The x that the hinge moves toward under initAI or initDefend. runAI and defend stop the
     * hinge once it passes this x.
     */
    private int target;
	private int spot;
	
	public int frames;
    /**
     * Number of frames before the count ends at which runAI starts the swing.
     */
    private int lead;

	private int color;

	public int FlipX;
	public int FlipY;

	
    public void init(int x, int r, int left, int right, int width, int height, int col, int color2 ,boolean reverse, Ball ball){
	this.reverse = reverse;
	color = col;
        radius = r;
        // The bounds are moved in by r, so when calcFuture clamps the hinge centre it stays a full
        // radius inside the walls.
        this.left = left + r;
        this.right = right - r;
        screenWidth = width;
        screenHeight = height;

        // set up hinge ball
        hinge.init(r / 6, width, height);
        hinge.setVelocity(0,0);

        // set flipper primitives(2 colors for backface culling)
        currentFront.init(width, height, 0xff);
        currentBack.init(width, height, 0xff00);
        futureFront.init(width, height, 0xff);
        futureBack.init(width, height, 0xff00);

        // used for drawing arcs to represent flipper
        wedgeWidth2 = ((FixedPoint.div(radius , MAX)) * width) >> SHIFT;
        wedgeWidth = wedgeWidth2 * 2;
        wedgeHeight2 = ((FixedPoint.div(radius , MAX)) * height) >> SHIFT;
        wedgeHeight = wedgeHeight2 * 2;
        wedgeAngle2 = 8;
        wedgeAngle = wedgeAngle2 * 2;

        // calculate the spot
        spot = FixedPoint.div(FixedPoint.mult(r, 9 << SHIFT), (10 << SHIFT));
        // calculate position and primitives
        calcFuture(0);
        swapState();
    }

    public void swapState(){
        hinge.swapState();
        Segment swap = currentFront;
        currentFront = futureFront;
        futureFront = swap;
        swap = currentBack;
        currentBack = futureBack;
        futureBack = swap;

        // angle changes only here, so the angleDelta computed in calcFuture is measured against
        // the previous step's angle.
        angle = futureAngle;
    }

    public void draw(Graphics g, int frame){
        // calculate the correct positions of flipper
        int x = ((FixedPoint.div(tip[0] , MAX)) * screenWidth) >> SHIFT;
        int y = ((FixedPoint.div(tip[1], MAX)) * screenHeight) >> SHIFT;

        g.setColor(128,0,0);

        // convert angle (radians) to degrees
        // PI * 2 (radians) is equivilent to 360 degrees
        int a = -FixedPoint.div((angle + PI) * 360 , PI * 2) >> SHIFT;


		FlipX = x - wedgeWidth2;
		FlipY = y - wedgeHeight2;

		
		// Frames 1 and 2 pin the wedge to a fixed pixel position and angle in place of the
		// computed ones.
		if(a <= -180 && frame == 1){
			FlipY =  276;
			FlipX =  82;
			a = -180;
		}
		if(a >= -360 && frame == 2){
			FlipY =  276;
			FlipX =  90;
			a = -360;
		}

		hinge.draw(g, 0);
        g.fillArc(FlipX,  FlipY, wedgeWidth, wedgeHeight, a - wedgeAngle2, wedgeAngle);

		g.setColor(204,204,0);
    }

    public void moveLeft(){
        move = -speed;
    }
    public void moveRight(){
        move = speed;
    }

    public void calcFuture(int delta){
        int swingAngle;
        if(mode == FIRE){
            // Over phase 0..2π, sin rises to 1 at π/2, falls to 0 at π, reaches −1 at 3π/2 and
            // comes back. The flipper swings out, swings the other way, then returns.
            if(phase < PI * 2){
                swingAngle = FixedPoint.mult(FixedPoint.sin(phase), angleRange);

				if(reverse)
					swingAngle = -swingAngle;

				// LEFT mirrors the sweep around PI: a peak sweep of −68629 gives PI + 68629.
				if(side == RIGHT)
                    futureAngle = swingAngle;
                else
                    futureAngle = PI - swingAngle;

                angleDelta = futureAngle - angle;

                phase += FixedPoint.mult(delta, swingSpeed);
            }else{
                if(side == RIGHT)
                    futureAngle = 0;
                else
                    futureAngle = PI;
                angleDelta = 0;
                mode = IDLE;
            }
        }else{
            // A pending flip is applied only while IDLE. It sets angle as well as futureAngle, so
            // the flipper jumps sides in one step rather than sweeping.
            if(flip){
                if(side == RIGHT){
                    futureAngle = PI;
                    angle = PI;
                    side = LEFT;
                }else{
                    futureAngle = 0;
                    angle = 0;
                    side = RIGHT;
                }
                flip = false;
           }
        }


        // use velocity and position to update hinge to a new position
        hinge.setVelocity(move, 0);
        hinge.calcFuture(delta);

        // work out constrain
        int x = hinge.future[0];
        // Clamping also sets move to zero, so the hinge stays at the wall on later steps until a
        // new move is set.
        if(x < left){
            x = left;
            hinge.future[0] = x;
            move = 0;
        }else if(x > right){
            x = right;
            hinge.future[0] = x;
            move = 0;
        }
        int y = hinge.future[1];

        // update endpoints of 'flipper' wedge
        int c0 = FixedPoint.cos(futureAngle);
        int s0 = FixedPoint.sin(futureAngle);

        int tx = x + FixedPoint.mult(c0, radius);
        int ty = y + FixedPoint.mult(s0, radius);

        // (x1, y1) is the perpendicular (−sin, cos) scaled by the hinge radius. The two segments
        // run from opposite sides of the hinge to the tip.
        int x1 = FixedPoint.mult(-s0, hinge.radius);
        int y1 = FixedPoint.mult(c0, hinge.radius);

		// reverse swaps which segment is the front and which is the back, along with their vertex
		// order.
		if(reverse){
	        futureFront.setVertex(tx,ty, x + x1,y + y1 );
		    futureBack.setVertex(x - x1,y - y1, tx,ty );
		}else{
			futureBack.setVertex(tx,ty, x + x1,y + y1 );
		    futureFront.setVertex(x - x1,y - y1, tx,ty );
		}


        // store tip position
        tip[0] = tx;
        tip[1] = ty;
    }

    /**
     * A press during a swing is ignored, so phase is not restarted partway through.
     */
    public void swing(){
        if(mode != IDLE)
            return;
        phase = 0;
        mode = FIRE;
    }

	public void release(){
	}

	public void flip(){
		flip = true;
	}

    public void stop(){
        move = 0;
    }
    private Random random = new Random();

    public void initAI(int cross, int frames, int delta){
        // lead is (PI/2) / delta frames. lead / 2 must not be zero, because the next line uses it
        // as a modulus.
        lead = FixedPoint.div(PI / 2, delta) >> SHIFT;
        // nextInt() % (lead/2) can be negative. For example, lead 10 spreads the count by up to 4
        // frames either way.
        this.frames = frames + (random.nextInt() % (lead/2));
        int x = hinge.current[0];
        // A hinge left of the crossing point faces RIGHT and waits spot to the left of it.
        // Otherwise it faces LEFT and waits spot to the right.
        if(x < cross){
            if(side != RIGHT)
                flip();
            target = cross - spot;
        }else{
            if(side != LEFT)
                flip();
            target = cross + spot;
        }
        if(x < target)
            moveRight();
        else
            moveLeft();
   }

    public void runAI(){
        int x = hinge.current[0];
        if(move > 0){
            if(x > target)
                stop();
       	}else{
                if(x < target)
                    stop();
        }
        frames--;
        // The swing fires only when exactly lead frames remain. frames keeps counting down after
        // that.
        if(frames == lead)
 			swing();
    }

    public void initDefend(){
        int x = hinge.current[0];
        // Defending sends the hinge toward the middle of the range.
        target = MAX / 2;
        if(x < target){
            if(side != RIGHT)
                flip();
            moveRight();
        }else{
            if(side != LEFT)
                flip();
            moveLeft();
        }
    }

	public void defend(){
        int x = hinge.current[0];

        if(move > 0){
        if(x > target)
                stop();
        }else{
        if(x < target)
                stop();
        }
	}
}
