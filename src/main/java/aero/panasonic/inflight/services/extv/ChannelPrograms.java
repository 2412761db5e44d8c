/*
 * Pairs one Channel with the list of its Programs. Both are set through the protected setters
 * after construction, and equality and hashing depend on both.
 */
package aero.panasonic.inflight.services.extv;

import java.util.List;

public class ChannelPrograms
{
    private List<Program> programs;
    private Channel channel;

    ChannelPrograms()
    {
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof ChannelPrograms))
        {
            return false;
        }
        if (obj == this)
        {
            return true;
        }

        ChannelPrograms rhs = (ChannelPrograms) obj;
        // Channel comparison ignores case in its text fields, and the list comparison is
        // order-sensitive, so the same programs in another order are not equal.
        if (!channel.equals(rhs.channel) || !programs.equals(rhs.programs))
        {
            return false;
        }

        return true;
    }

    public Channel getChannel()
    {
        return channel;
    }

    public List<Program> getPrograms()
    {
        return programs;
    }

    @Override
    public int hashCode()
    {
        int result = 0;
        // Multiplies the channel hash by 37 and adds the list hash, over the same two fields
        // equals compares.
        result = result + channel.hashCode();
        result = result * 37 + programs.hashCode();

        return result;
    }

    protected void setChannel(Channel channel)
    {
        this.channel = channel;
    }

    protected void setPrograms(List<Program> programs)
    {
        this.programs = programs;
    }

    @Override
    public String toString()
    {
        return "Channel: " + channel + "Programs: " + programs;
    }
}
