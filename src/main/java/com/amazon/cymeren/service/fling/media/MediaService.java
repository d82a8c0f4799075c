/*
 * Carries remote calls for a media player across a pair of Thrift protocols, on both the calling
 * side and the serving side. On the calling side, Client turns each Iface method into a call
 * message that holds an argument struct. It flushes that message, then blocks until it reads a
 * reply whose sequence id matches the one it just sent. It maps the reply's result struct back to
 * a return value, a SimplePlayerException or a TApplicationException. On the serving side,
 * Processor reads one call message, routes it by name to the Iface implementation it was given,
 * and writes a reply or exception message under the caller's sequence id. The paired Args and
 * Result classes are the wire structs for each method. Writers emit only the fields they hold and
 * close with a stop marker, and readers skip any field whose id or type they do not expect.
 */
package com.amazon.cymeren.service.fling.media;

import com.amazon.cymeren.service.DeviceCallback;
import java.io.Serializable;
import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import com.amazon.whisperplay.thrift.TServiceClient;
import com.amazon.whisperplay.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * Acts only as a namespace: it holds no state of its own. The client, the processor, the
 * per-method structs and Iface are all static nested types, so each can be used without an outer
 * instance.
 */
public class MediaService
  {
    /**
     * Calling-side stub. Each method writes one call message on oprot_ and then reads the matching
     * reply from iprot_ before it returns. So a Client handles one call at a time, and both
     * protocols must lead to the same peer. seqid_ and both protocols are plain fields shared by
     * every method. A second call begun on the same instance before the first has read its reply
     * would therefore share the counter and interleave bytes on the streams.
     */
    public static class Client implements TServiceClient, MediaService.Iface
      {
        /**
         * Keeps both protocols exactly as given. ClientFactory.getClient with a single argument
         * passes the same protocol twice, so one bidirectional channel carries both requests and
         * replies.
         */
        public Client (TProtocol iprot, TProtocol oprot)
          {
            this.iprot_ = iprot;
            this.oprot_ = oprot;
          }

        /**
         * Protocol that replies are read from. Each call reads from it a message header, then
         * either a result struct or a TApplicationException, then the message end.
         */
        protected TProtocol iprot_;

        /**
         * Protocol that calls are written to. Each method flushes its transport right after the
         * call message, so the request has left before the blocking read on iprot_ begins.
         */
        protected TProtocol oprot_;

        /**
         * Sequence id of the most recent call. It starts at 0, so the first call sends 1. Each
         * method pre-increments it before writing and later compares the reply's seqid with it.
         * After Integer.MAX_VALUE it wraps to Integer.MIN_VALUE under Java int arithmetic, and the
         * equality test still holds because the server echoes whatever value it received.
         */
        protected int seqid_;

        /**
         * Returns the protocol this client reads replies from, as the TServiceClient interface
         * requires.
         */
        @Override
        public TProtocol getInputProtocol ()
          {
            return this.iprot_;
          }

        /**
         * Returns the protocol this client writes calls to, the counterpart of getInputProtocol.
         */
        @Override
        public TProtocol getOutputProtocol ()
          {
            return this.oprot_;
          }

        /**
         * Remote volume query, and the model for the other calls. Message type 1 marks a call, and
         * the argument struct here has no fields, so only a stop marker is sent. The reply can end
         * in four ways. Type 3 means the server sent a TApplicationException, which is read and
         * thrown. A mismatched seqid raises code 4 (bad sequence id). A set success flag returns
         * the double, and a present ue is rethrown. A result with neither raises code 5 (missing
         * result).
         */
        @Override
        public double getVolume () throws SimplePlayerException, TException
          {
            // The counter is pre-incremented while the header is built, so the id that is sent and
            // the id compared later are the same value. With seqid_ at 6, this call sends 7 and
            // accepts only a reply that carries 7.
            this.oprot_.writeMessageBegin(new TMessage("getVolume", (byte) 1,
                    ++this.seqid_));
            new MediaService.GetVolumeArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            // Flushing pushes the buffered call to the peer. Without it, the readMessageBegin
            // below could wait for a reply to a request that never left this side.
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            // Type 3 is the exception message type; any other type, normally 2 for a reply, takes
            // the result-decoding path. Only the seqid is compared, not the method name in the
            // header.
            if (msg.type != (byte) 3)
              {
                // A reply to any other call is rejected with code 4 rather than decoded as this
                // call's answer.
                if (msg.seqid != this.seqid_)
                  {
                    throw new TApplicationException(4,
                            "getVolume failed: out of sequence response");
                  }
                else
                  {
                    // A fresh result object starts with its success flag false and ue null, so
                    // only fields present in this reply can set them.
                    MediaService.GetVolumeResult res = new MediaService.GetVolumeResult();
                    res.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    // The flag decides, not the value. A volume of 0.0 is a valid answer and can
                    // only be told apart from an absent one through __isset_vector, which
                    // GetVolumeResult.read sets when field 0 arrives as a double.
                    if (res.__isset_vector[0])
                        return res.success;
                    // The server fills ue when its implementation threw SimplePlayerException, and
                    // that typed exception is thrown here unwrapped.
                    if (null != res.ue)
                        throw res.ue;
                    else
                        throw new TApplicationException(5, "getVolume failed: unknown result");
                  }
              }
            // Reached only for an exception message. The TApplicationException is read in full and
            // the message closed before it is thrown, so iprot_ is left at the start of whatever
            // message follows.
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
          }

        /**
         * Sends the requested volume as field 1, a double, of SetVolumeArgs and waits for a result
         * that is empty or holds only ue. As a void call it has no success field, so a reply
         * without ue counts as success. The exception-message and out-of-sequence paths match
         * getVolume.
         */
        @Override
        public void setVolume (final double volume)
          throws SimplePlayerException, TException
          {
            this.oprot_.writeMessageBegin(new TMessage("setVolume", (byte) 1,
                    ++this.seqid_));
            // SetVolumeArgs.write emits the volume field unconditionally, so any double the caller
            // passes, including 0.0, reaches the server as field 1.
            new MediaService.SetVolumeArgs(volume).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != (byte) 3)
              {
                if (msg.seqid != this.seqid_)
                  {
                    throw new TApplicationException(4,
                            "setVolume failed: out of sequence response");
                  }
                else
                  {
                    // SetVolumeResult decodes nothing but field 1, so extra fields in the reply
                    // cannot affect the outcome.
                    MediaService.SetVolumeResult res = new MediaService.SetVolumeResult();
                    res.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    // An absent ue means the server's setVolume returned normally.
                    if (null != res.ue)
                      {
                        throw res.ue;
                      }
                    else
                      {
                        return;
                      }
                  }
              }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
          }

        /**
         * Asks whether the player is muted. It mirrors getVolume, except that the success value is
         * a boolean read from field 0 with type 2. A false answer is real only when the success
         * flag is set.
         */
        @Override
        public boolean isMute () throws SimplePlayerException, TException
          {
            this.oprot_.writeMessageBegin(new TMessage("isMute", (byte) 1,
                    ++this.seqid_));
            // IsMuteArgs carries no parameters, so the call body is just the empty struct wrapper.
            new MediaService.IsMuteArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != (byte) 3)
              {
                if (msg.seqid != this.seqid_)
                  {
                    throw new TApplicationException(4,
                            "isMute failed: out of sequence response");
                  }
                else
                  {
                    MediaService.IsMuteResult res = new MediaService.IsMuteResult();
                    res.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    // A false answer and a missing one share the default value of success, so the
                    // flag alone tells them apart.
                    if (res.__isset_vector[0])
                        return res.success;
                    if (null != res.ue)
                        throw res.ue;
                    else
                        throw new TApplicationException(5, "isMute failed: unknown result");
                  }
              }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
          }

        /**
         * Sends the mute flag as a boolean field. The reply carries at most a
         * SimplePlayerException.
         */
        @Override
        public void setMute (final boolean mute)
          throws SimplePlayerException, TException
          {
            this.oprot_.writeMessageBegin(new TMessage("setMute", (byte) 1,
                    ++this.seqid_));
            // SetMuteArgs.write writes the flag even when it is false, so a call made through this
            // client always delivers field 1 and never leaves the server with an unset value.
            new MediaService.SetMuteArgs(mute).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != (byte) 3)
              {
                if (msg.seqid != this.seqid_)
                  {
                    throw new TApplicationException(4,
                            "setMute failed: out of sequence response");
                  }
                else
                  {
                    MediaService.SetMuteResult res = new MediaService.SetMuteResult();
                    res.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    // No success field exists for setMute, so a reply without ue is the normal
                    // outcome.
                    if (null != res.ue)
                      {
                        throw res.ue;
                      }
                    else
                      {
                        return;
                      }
                  }
              }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
          }

        /**
         * Fetches the playback position as a 64-bit integer from field 0 of the reply. Its unit is
         * set by the Iface implementation that answers, not by this code.
         */
        @Override
        public long getPosition () throws SimplePlayerException, TException
          {
            this.oprot_.writeMessageBegin(new TMessage("getPosition", (byte) 1,
                    ++this.seqid_));
            // The position query takes no arguments, so only the empty GetPositionArgs wrapper is
            // sent.
            new MediaService.GetPositionArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != (byte) 3)
              {
                if (msg.seqid != this.seqid_)
                  {
                    throw new TApplicationException(4,
                            "getPosition failed: out of sequence response");
                  }
                else
                  {
                    MediaService.GetPositionResult res = new MediaService.GetPositionResult();
                    res.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    // A position of 0 is an ordinary value, so only the isset flag separates it
                    // from a reply that carried no success field.
                    if (res.__isset_vector[0])
                        return res.success;
                    if (null != res.ue)
                        throw res.ue;
                    else
                        throw new TApplicationException(5,
                                "getPosition failed: unknown result");
                  }
              }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
          }

        /**
         * Same exchange as getPosition under the getDuration message name. It returns a long read
         * from field 0 with type 10 (i64).
         */
        @Override
        public long getDuration () throws SimplePlayerException, TException
          {
            this.oprot_.writeMessageBegin(new TMessage("getDuration", (byte) 1,
                    ++this.seqid_));
            new MediaService.GetDurationArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != (byte) 3)
              {
                if (msg.seqid != this.seqid_)
                  {
                    throw new TApplicationException(4,
                            "getDuration failed: out of sequence response");
                  }
                else
                  {
                    MediaService.GetDurationResult res = new MediaService.GetDurationResult();
                    res.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    // A reply with neither a duration nor ue, such as an empty result struct, ends
                    // in code 5 with the message below.
                    if (res.__isset_vector[0])
                        return res.success;
                    if (null != res.ue)
                        throw res.ue;
                    else
                        throw new TApplicationException(5,
                                "getDuration failed: unknown result");
                  }
              }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
          }

        /**
         * Fetches a SimplePlayerStatus struct. Unlike the primitive results, presence is judged by
         * a null check on success, because an object field needs no separate flag.
         */
        @Override
        public SimplePlayerStatus getStatus ()
          throws SimplePlayerException, TException
          {
            this.oprot_.writeMessageBegin(new TMessage("getStatus", (byte) 1,
                    ++this.seqid_));
            // GetStatusArgs is empty, so nothing beyond the wrapper and stop marker is written.
            new MediaService.GetStatusArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != (byte) 3)
              {
                if (msg.seqid != this.seqid_)
                  {
                    throw new TApplicationException(4,
                            "getStatus failed: out of sequence response");
                  }
                else
                  {
                    MediaService.GetStatusResult res = new MediaService.GetStatusResult();
                    res.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    // If the server's getStatus returned null, its result struct holds neither
                    // field. Both this check and the ue check then fail, and the caller gets code
                    // 5 rather than null.
                    if (null != res.success)
                        return res.success;
                    if (null != res.ue)
                        throw res.ue;
                    else
                        throw new TApplicationException(5,
                                "getStatus failed: unknown result");
                  }
              }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
          }

        /**
         * Asks the player whether it can handle a MIME type string and returns its boolean answer.
         * A null mimeType is not written at all, so the server decodes the argument as null.
         */
        @Override
        public boolean isMimeTypeSupported (String mimeType)
          throws SimplePlayerException, TException
          {
            this.oprot_.writeMessageBegin(new TMessage("isMimeTypeSupported",
                    (byte) 1, ++this.seqid_));
            // The string goes out as field 1 with type 11 (string), only when it is non-null.
            new MediaService.IsMimeTypeSupportedArgs(mimeType)
                    .write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != (byte) 3)
              {
                if (msg.seqid != this.seqid_)
                  {
                    throw new TApplicationException(4,
                            "isMimeTypeSupported failed: out of sequence response");
                  }
                else
                  {
                    MediaService.IsMimeTypeSupportedResult res = new MediaService.IsMimeTypeSupportedResult();
                    res.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    // The boolean success arrives as field 0. When its flag is set, any ue in the
                    // same reply is ignored because this check comes first.
                    if (res.__isset_vector[0])
                        return res.success;
                    if (null != res.ue)
                        throw res.ue;
                    else
                        throw new TApplicationException(5,
                                "isMimeTypeSupported failed: unknown result");
                  }
              }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
          }

        /**
         * Sends a call with an empty argument struct and returns once the reply arrives. The
         * outcomes are a normal return, a rethrown SimplePlayerException, or a
         * TApplicationException.
         */
        @Override
        public void pause () throws SimplePlayerException, TException
          {
            this.oprot_.writeMessageBegin(new TMessage("pause", (byte) 1,
                    ++this.seqid_));
            new MediaService.PauseArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != (byte) 3)
              {
                if (msg.seqid != this.seqid_)
                  {
                    throw new TApplicationException(4, "pause failed: out of sequence response");
                  }
                else
                  {
                    MediaService.PauseResult res = new MediaService.PauseResult();
                    res.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    // PauseResult holds nothing but ue, so its absence is the success signal.
                    if (null != res.ue)
                      {
                        throw res.ue;
                      }
                    else
                      {
                        return;
                      }
                  }
              }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
          }

        /**
         * Same flow as pause under the play message name. The call blocks until the server's play
         * implementation has returned and its reply has been read.
         */
        @Override
        public void play () throws SimplePlayerException, TException
          {
            this.oprot_.writeMessageBegin(new TMessage("play", (byte) 1,
                    ++this.seqid_));
            new MediaService.PlayArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != (byte) 3)
              {
                if (msg.seqid != this.seqid_)
                  {
                    throw new TApplicationException(4, "play failed: out of sequence response");
                  }
                else
                  {
                    MediaService.PlayResult res = new MediaService.PlayResult();
                    res.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    // A SimplePlayerException raised by the remote play is rebuilt by
                    // PlayResult.read and thrown from here.
                    if (null != res.ue)
                      {
                        throw res.ue;
                      }
                    else
                      {
                        return;
                      }
                  }
              }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
          }

        /**
         * Requests that playback stop, with no arguments. Blocking and error handling match pause
         * and play.
         */
        @Override
        public void stop () throws SimplePlayerException, TException
          {
            this.oprot_.writeMessageBegin(new TMessage("stop", (byte) 1,
                    ++this.seqid_));
            new MediaService.StopArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != (byte) 3)
              {
                if (msg.seqid != this.seqid_)
                  {
                    throw new TApplicationException(4, "stop failed: out of sequence response");
                  }
                else
                  {
                    MediaService.StopResult res = new MediaService.StopResult();
                    res.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    // StopResult.read fills ue only from a struct field 1, so any other content
                    // leads to the normal return.
                    if (null != res.ue)
                      {
                        throw res.ue;
                      }
                    else
                      {
                        return;
                      }
                  }
              }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
          }

        /**
         * Sends a SeekMode and a position in milliseconds. SeekArgs writes the mode, as its i32
         * value, only when it is non-null, while the position is always written. So a null mode
         * reaches the server as an absent field and is decoded there as null.
         */
        @Override
        public void seek (SeekMode seekMode, long positionMilliseconds)
          throws SimplePlayerException, TException
          {
            this.oprot_.writeMessageBegin(new TMessage("seek", (byte) 1,
                    ++this.seqid_));
            // The enum is turned into its integer with getValue during write, and rebuilt on the
            // server with SeekMode.findByValue.
            new MediaService.SeekArgs(seekMode, positionMilliseconds)
                    .write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != (byte) 3)
              {
                if (msg.seqid != this.seqid_)
                  {
                    throw new TApplicationException(4, "seek failed: out of sequence response");
                  }
                else
                  {
                    MediaService.SeekResult res = new MediaService.SeekResult();
                    res.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    // seek has no return value, so the reply matters only for whether it carries
                    // ue.
                    if (null != res.ue)
                      {
                        throw res.ue;
                      }
                    else
                      {
                        return;
                      }
                  }
              }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
          }

        /**
         * Hands the player a source string, metadata JSON, two play flags and an extra info string
         * in a single call. Null strings are left out of the message, while both booleans are
         * always sent. The server therefore sees null for an omitted string but the caller's exact
         * value for each flag.
         */
        @Override
        public void setMediaSource (
                String source,
                String metadataJson,
                boolean autoPlay,
                boolean playInBg,
                String info
        )
          throws SimplePlayerException, TException
          {
            this.oprot_.writeMessageBegin(new TMessage("setMediaSource",
                    (byte) 1, ++this.seqid_));
            // Arguments are passed by position, and SetMediaSourceArgs numbers them 1 to 5 in this
            // order. Swapping two of the String parameters here would still compile and serialize
            // without any error.
            new MediaService.SetMediaSourceArgs(source, metadataJson,
                    autoPlay, playInBg, info).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != (byte) 3)
              {
                if (msg.seqid != this.seqid_)
                  {
                    throw new TApplicationException(4,
                            "setMediaSource failed: out of sequence response");
                  }
                else
                  {
                    MediaService.SetMediaSourceResult res = new MediaService.SetMediaSourceResult();
                    res.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    // A reply without ue means the server's setMediaSource returned normally.
                    if (null != res.ue)
                      {
                        throw res.ue;
                      }
                    else
                      {
                        return;
                      }
                  }
              }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
          }

        /**
         * Sends a style description as a single JSON string in field 1 of SetPlayerStyleArgs. The
         * text is not parsed on this side, only carried.
         */
        @Override
        public void setPlayerStyle (String styleJson)
          throws SimplePlayerException, TException
          {
            this.oprot_.writeMessageBegin(new TMessage("setPlayerStyle",
                    (byte) 1, ++this.seqid_));
            new MediaService.SetPlayerStyleArgs(styleJson)
                    .write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != (byte) 3)
              {
                if (msg.seqid != this.seqid_)
                  {
                    throw new TApplicationException(4,
                            "setPlayerStyle failed: out of sequence response");
                  }
                else
                  {
                    MediaService.SetPlayerStyleResult res = new MediaService.SetPlayerStyleResult();
                    res.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    // A style rejected by the remote implementation comes back as ue and is thrown
                    // here.
                    if (null != res.ue)
                      {
                        throw res.ue;
                      }
                    else
                      {
                        return;
                      }
                  }
              }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
          }

        /**
         * Registers a DeviceCallback with the remote player. Its signature declares no
         * SimplePlayerException and its result struct has no fields. Once the reply passes the
         * type and seqid checks, reading the empty result is the whole success path.
         */
        @Override
        public void addStatusCallback (DeviceCallback cb) throws TException
          {
            this.oprot_.writeMessageBegin(new TMessage("addStatusCallback",
                    (byte) 1, ++this.seqid_));
            // The callback struct is written as field 1 only when cb is non-null.
            new MediaService.AddStatusCallbackArgs(cb).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != (byte) 3)
              {
                if (msg.seqid != this.seqid_)
                  {
                    throw new TApplicationException(4,
                            "addStatusCallback failed: out of sequence response");
                  }
                else
                  {
                    // AddStatusCallbackResult.read skips every field it finds, so even unexpected
                    // content in the reply does not change the outcome.
                    MediaService.AddStatusCallbackResult res = new MediaService.AddStatusCallbackResult();
                    res.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    return;
                  }
              }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
          }

        /**
         * Unregisters a DeviceCallback. The exchange matches addStatusCallback, including the
         * empty result and the absence of a typed exception.
         */
        @Override
        public void removeStatusCallback (DeviceCallback cb)
          throws TException
          {
            this.oprot_.writeMessageBegin(new TMessage(
                    "removeStatusCallback", (byte) 1, ++this.seqid_));
            // A null cb produces an argument struct with only the stop marker, which the server
            // decodes as a null callback.
            new MediaService.RemoveStatusCallbackArgs(cb)
                    .write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != (byte) 3)
              {
                if (msg.seqid != this.seqid_)
                  {
                    throw new TApplicationException(4,
                            "removeStatusCallback failed: out of sequence response");
                  }
                else
                  {
                    MediaService.RemoveStatusCallbackResult res = new MediaService.RemoveStatusCallbackResult();
                    res.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    return;
                  }
              }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
          }

        /**
         * Sends freqMs as a 64-bit field, and the reply carries at most ue. Zero or negative
         * values are passed through unchanged because this side makes no check.
         */
        @Override
        public void setPositionUpdateInterval (long freqMs)
          throws SimplePlayerException, TException
          {
            this.oprot_.writeMessageBegin(new TMessage(
                    "setPositionUpdateInterval", (byte) 1, ++this.seqid_));
            // SetPositionUpdateIntervalArgs writes freqMs unconditionally as field 1 of type 10.
            new MediaService.SetPositionUpdateIntervalArgs(freqMs)
                    .write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != (byte) 3)
              {
                if (msg.seqid != this.seqid_)
                  {
                    throw new TApplicationException(4,
                            "setPositionUpdateInterval failed: out of sequence response");
                  }
                else
                  {
                    MediaService.SetPositionUpdateIntervalResult res = new MediaService.SetPositionUpdateIntervalResult();
                    res.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    if (null != res.ue)
                      {
                        throw res.ue;
                      }
                    else
                      {
                        return;
                      }
                  }
              }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
          }

        /**
         * Passes a command string to the remote player without interpreting it. The string is
         * written as field 1 only when non-null. A reply without ue means the server's sendCommand
         * returned normally.
         */
        @Override
        public void sendCommand (String command)
          throws SimplePlayerException, TException
          {
            this.oprot_.writeMessageBegin(new TMessage("sendCommand",
                    (byte) 1, ++this.seqid_));
            // The command text is sent as-is; any format it must follow is up to the
            // implementation on the other side.
            new MediaService.SendCommandArgs(command).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != (byte) 3)
              {
                if (msg.seqid != this.seqid_)
                  {
                    throw new TApplicationException(4,
                            "sendCommand failed: out of sequence response");
                  }
                else
                  {
                    MediaService.SendCommandResult res = new MediaService.SendCommandResult();
                    res.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    if (null != res.ue)
                      {
                        throw res.ue;
                      }
                    else
                      {
                        return;
                      }
                  }
              }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
          }

        /**
         * Fetches a SimplePlayerMediaInfo struct. Like getStatus, it treats a non-null success as
         * the answer and needs no flag.
         */
        @Override
        public SimplePlayerMediaInfo getMediaInfo ()
          throws SimplePlayerException, TException
          {
            this.oprot_.writeMessageBegin(new TMessage("getMediaInfo", (byte) 1,
                    ++this.seqid_));
            new MediaService.GetMediaInfoArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != (byte) 3)
              {
                if (msg.seqid != this.seqid_)
                  {
                    throw new TApplicationException(4,
                            "getMediaInfo failed: out of sequence response");
                  }
                else
                  {
                    MediaService.GetMediaInfoResult res = new MediaService.GetMediaInfoResult();
                    res.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    // Field 0 is decoded into success only when it arrives as a struct (type 12).
                    // A field of any other type is skipped, which leaves success null and leads to
                    // ue or code 5.
                    if (null != res.success)
                        return res.success;
                    if (null != res.ue)
                        throw res.ue;
                    else
                        throw new TApplicationException(5,
                                "getMediaInfo failed: unknown result");
                  }
              }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
          }

        /**
         * Builds clients for callers that hold protocols rather than constructing Client directly.
         * The factory keeps no state, so one instance can build any number of clients.
         */
        public static class ClientFactory implements TServiceClientFactory<MediaService.Client>
          {
            /**
             * No configuration is needed, because each getClient call receives everything it
             * requires.
             */
            public ClientFactory ()
              {

              }

            /**
             * Uses one protocol for both directions, for a channel that carries requests and
             * replies alike.
             */
            @Override
            public MediaService.Client getClient(TProtocol prot)
              {
                return new MediaService.Client(prot, prot);
              }

            /**
             * Lets callers supply separate read and write protocols, which are passed to Client in
             * that order.
             */
            @Override
            public MediaService.Client getClient(TProtocol iprot,
                                                       TProtocol oprot)
              {
                return new MediaService.Client(iprot, oprot);
              }
          }
      }

    /**
     * Serving-side dispatcher. Each process call consumes one call message from iprot, routes it
     * by method name to the Iface given at construction, and writes one message to oprot under the
     * caller's seqid. Calls are handled in sequence within process, one per invocation.
     */
    public static class Processor<I extends MediaService.Iface>
      implements TProcessor
      {
        /**
         * Stores the implementation that every branch of process calls. Nothing in this class
         * reassigns it afterwards.
         */
        public Processor (MediaService.Iface iface)
          {
            this.iface_ = iface;
          }

        /**
         * Target of all dispatched calls. A null here would surface as a NullPointerException
         * inside the relevant branch.
         */
        private MediaService.Iface iface_;

        /**
         * Returns true after a normal reply or after the invalid-method reply. It returns false
         * after an exception message that reports an internal or protocol error, so whoever drives
         * process can tell a failed exchange from a handled one. Each branch reads the whole
         * argument struct and the message end, then calls the implementation, then writes the
         * reply. The input is therefore fully consumed before any output begins.
         */
        @Override
        public boolean process (
                final TProtocol iprot,
                final TProtocol oprot
        )
          throws TException
          {
            // The header supplies both the name used for routing and the seqid. A failure while
            // reading it happens before the try block, so it propagates as a TException and no
            // reply is written.
            final TMessage msg = iprot.readMessageBegin();
            // The seqid is captured once so that every reply, error replies included, echoes the
            // id the client is waiting for.
            final int seqid = msg.seqid;
            try
              {
                // Names are matched with equals, one after another. A name that matches none
                // reaches the final else, which answers with code 1.
                if (msg.name.equals("getVolume"))
                  {
                    final MediaService.GetVolumeArgs args = new MediaService.GetVolumeArgs();
                    args.read(iprot);
                    // Closing the incoming message before calling the implementation leaves iprot
                    // ready for the next message, however the call below ends.
                    iprot.readMessageEnd();
                    final MediaService.GetVolumeResult result = new MediaService.GetVolumeResult();
                    try
                      {
                        // Recording success and its flag together is what lets
                        // GetVolumeResult.write emit field 0. Without the flag, the reply would be
                        // written empty and the client would throw code 5.
                        result.success = this.iface_.getVolume();
                        result.__isset_vector[0] = true;
                      }
                    catch (final SimplePlayerException ue)
                      {
                        // A SimplePlayerException is a normal outcome of the call. It is stored in
                        // ue and sent back in a regular reply of type 2, and the client rethrows
                        // it.
                        result.ue = ue;
                      }
                    catch (final Throwable th)
                      {
                        // Any other throwable, including a RuntimeException or an Error, becomes a
                        // TApplicationException with code 6 (internal error). Only the fixed text
                        // is sent, not the original exception's message.
                        final TApplicationException x =
                                new TApplicationException(
                                        6,
                                        "Internal error processing getVolume");
                        oprot.writeMessageBegin(new TMessage("getVolume",
                                (byte) 3, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        // Returning false after the error reply has been flushed signals a failed
                        // exchange, even though the client has received an answer.
                        return false;
                      }
                    // Type 2 marks a normal reply. It carries the seqid from the incoming header,
                    // so the client's sequence check passes.
                    oprot.writeMessageBegin(new TMessage("getVolume", (byte) 2,
                            seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                  }
                else if (msg.name.equals("setVolume"))
                  {
                    final MediaService.SetVolumeArgs args = new MediaService.SetVolumeArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    final MediaService.SetVolumeResult result = new MediaService.SetVolumeResult();
                    try
                      {
                        // The volume comes from SetVolumeArgs as decoded. If field 1 was absent or
                        // was not a double, it is 0.0, because this branch does not consult the
                        // args' isset flag.
                        this.iface_.setVolume(args.volume);
                      }
                    catch (final SimplePlayerException ue)
                      {
                        result.ue = ue;
                      }
                    catch (final Throwable th)
                      {
                        final TApplicationException x =
                                new TApplicationException(
                                        6,
                                        "Internal error processing setVolume");
                        oprot.writeMessageBegin(new TMessage("setVolume",
                                (byte) 3, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                      }
                    // A SetVolumeResult whose ue is still null writes only a stop marker, which
                    // the client reads as success.
                    oprot.writeMessageBegin(new TMessage("setVolume", (byte) 2,
                            seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                  }
                else if (msg.name.equals("isMute"))
                  {
                    final MediaService.IsMuteArgs args = new MediaService.IsMuteArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    final MediaService.IsMuteResult result = new MediaService.IsMuteResult();
                    try
                      {
                        // success and its flag are set only after isMute returns. A thrown
                        // exception therefore leaves the flag false, and the reply carries ue
                        // alone.
                        result.success = this.iface_.isMute();
                        result.__isset_vector[0] = true;
                      }
                    catch (final SimplePlayerException ue)
                      {
                        result.ue = ue;
                      }
                    catch (final Throwable th)
                      {
                        final TApplicationException x =
                                new TApplicationException(
                                        6,
                                        "Internal error processing isMute");
                        oprot.writeMessageBegin(new TMessage("isMute",
                                (byte) 3, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                      }
                    oprot.writeMessageBegin(new TMessage("isMute", (byte) 2,
                            seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                  }
                else if (msg.name.equals("setMute"))
                  {
                    final MediaService.SetMuteArgs args = new MediaService.SetMuteArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    final MediaService.SetMuteResult result = new MediaService.SetMuteResult();
                    try
                      {
                        // If field 1 was missing from the request, args.mute keeps its default of
                        // false and is passed on as such rather than rejected.
                        this.iface_.setMute(args.mute);
                      }
                    catch (final SimplePlayerException ue)
                      {
                        result.ue = ue;
                      }
                    catch (final Throwable th)
                      {
                        final TApplicationException x =
                                new TApplicationException(
                                        6,
                                        "Internal error processing setMute");
                        oprot.writeMessageBegin(new TMessage("setMute",
                                (byte) 3, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                      }
                    oprot.writeMessageBegin(new TMessage("setMute", (byte) 2,
                            seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                  }
                else if (msg.name.equals("getPosition"))
                  {
                    final MediaService.GetPositionArgs args = new MediaService.GetPositionArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    final MediaService.GetPositionResult result = new MediaService.GetPositionResult();
                    try
                      {
                        // The long position is stored together with its flag, so a position of 0
                        // is still sent as field 0.
                        result.success = this.iface_.getPosition();
                        result.__isset_vector[0] = true;
                      }
                    catch (final SimplePlayerException ue)
                      {
                        result.ue = ue;
                      }
                    catch (final Throwable th)
                      {
                        final TApplicationException x =
                                new TApplicationException(
                                        6,
                                        "Internal error processing getPosition");
                        oprot.writeMessageBegin(new TMessage("getPosition",
                                (byte) 3, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                      }
                    oprot.writeMessageBegin(new TMessage("getPosition",
                            (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                  }
                else if (msg.name.equals("getDuration"))
                  {
                    final MediaService.GetDurationArgs args = new MediaService.GetDurationArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    final MediaService.GetDurationResult result = new MediaService.GetDurationResult();
                    try
                      {
                        // Setting the flag next to the value makes GetDurationResult.write emit
                        // field 0 as an i64, even for a duration of 0.
                        result.success = this.iface_.getDuration();
                        result.__isset_vector[0] = true;
                      }
                    catch (final SimplePlayerException ue)
                      {
                        result.ue = ue;
                      }
                    catch (final Throwable th)
                      {
                        final TApplicationException x =
                                new TApplicationException(
                                        6,
                                        "Internal error processing getDuration");
                        oprot.writeMessageBegin(new TMessage("getDuration",
                                (byte) 3, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                      }
                    oprot.writeMessageBegin(new TMessage("getDuration",
                            (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                  }
                else if (msg.name.equals("getStatus"))
                  {
                    final MediaService.GetStatusArgs args = new MediaService.GetStatusArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    final MediaService.GetStatusResult result = new MediaService.GetStatusResult();
                    try
                      {
                        // No flag is needed for the status object. GetStatusResult.write sends it
                        // whenever it is non-null, and a null return produces an empty reply.
                        result.success = this.iface_.getStatus();
                      }
                    catch (final SimplePlayerException ue)
                      {
                        result.ue = ue;
                      }
                    catch (final Throwable th)
                      {
                        final TApplicationException x =
                                new TApplicationException(
                                        6,
                                        "Internal error processing getStatus");
                        oprot.writeMessageBegin(new TMessage("getStatus",
                                (byte) 3, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                      }
                    oprot.writeMessageBegin(new TMessage("getStatus",
                            (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                  }
                else if (msg.name.equals("isMimeTypeSupported"))
                  {
                    final MediaService.IsMimeTypeSupportedArgs args = new MediaService.IsMimeTypeSupportedArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    final MediaService.IsMimeTypeSupportedResult result = new MediaService.IsMimeTypeSupportedResult();
                    try
                      {
                        // args.mimeType is null when the request had no string field 1, and the
                        // implementation receives that null as it is.
                        result.success = this.iface_
                                .isMimeTypeSupported(args.mimeType);
                        result.__isset_vector[0] = true;
                      }
                    catch (final SimplePlayerException ue)
                      {
                        result.ue = ue;
                      }
                    catch (final Throwable th)
                      {
                        final TApplicationException x =
                                new TApplicationException(
                                        6,
                                        "Internal error processing isMimeTypeSupported");
                        oprot.writeMessageBegin(new TMessage(
                                "isMimeTypeSupported", (byte) 3, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                      }
                    oprot.writeMessageBegin(new TMessage(
                            "isMimeTypeSupported", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                  }
                else if (msg.name.equals("pause"))
                  {
                    final MediaService.PauseArgs args = new MediaService.PauseArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    final MediaService.PauseResult result = new MediaService.PauseResult();
                    try
                      {
                        // pause takes no input. PauseArgs.read above still consumed the argument
                        // struct, so the stream stays aligned with message boundaries.
                        this.iface_.pause();
                      }
                    catch (final SimplePlayerException ue)
                      {
                        result.ue = ue;
                      }
                    catch (final Throwable th)
                      {
                        final TApplicationException x =
                                new TApplicationException(
                                        6,
                                        "Internal error processing pause");
                        oprot.writeMessageBegin(new TMessage("pause",
                                (byte) 3, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                      }
                    oprot.writeMessageBegin(new TMessage("pause", (byte) 2,
                            seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                  }
                else if (msg.name.equals("play"))
                  {
                    final MediaService.PlayArgs args = new MediaService.PlayArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    final MediaService.PlayResult result = new MediaService.PlayResult();
                    try
                      {
                        // When play returns normally, result.ue stays null. The reply below is
                        // then an empty struct, which the client treats as success.
                        this.iface_.play();
                      }
                    catch (final SimplePlayerException ue)
                      {
                        result.ue = ue;
                      }
                    catch (final Throwable th)
                      {
                        final TApplicationException x =
                                new TApplicationException(
                                        6,
                                        "Internal error processing play");
                        oprot.writeMessageBegin(new TMessage("play", (byte) 3,
                                seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                      }
                    oprot.writeMessageBegin(new TMessage("play", (byte) 2,
                            seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                  }
                else if (msg.name.equals("stop"))
                  {
                    final MediaService.StopArgs args = new MediaService.StopArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    final MediaService.StopResult result = new MediaService.StopResult();
                    try
                      {
                        // A failure from stop other than SimplePlayerException ends in the code 6
                        // branch below, and process returns false.
                        this.iface_.stop();
                      }
                    catch (final SimplePlayerException ue)
                      {
                        result.ue = ue;
                      }
                    catch (final Throwable th)
                      {
                        final TApplicationException x =
                                new TApplicationException(
                                        6,
                                        "Internal error processing stop");
                        oprot.writeMessageBegin(new TMessage("stop", (byte) 3,
                                seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                      }
                    oprot.writeMessageBegin(new TMessage("stop", (byte) 2,
                            seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                  }
                else if (msg.name.equals("seek"))
                  {
                    final MediaService.SeekArgs args = new MediaService.SeekArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    final MediaService.SeekResult result = new MediaService.SeekResult();
                    try
                      {
                        // seekMode is null when field 1 was not in the request, and
                        // positionMilliseconds is 0 when field 2 was missing or was not an i64.
                        this.iface_.seek(args.seekMode,
                                args.positionMilliseconds);
                      }
                    catch (final SimplePlayerException ue)
                      {
                        result.ue = ue;
                      }
                    catch (final Throwable th)
                      {
                        final TApplicationException x =
                                new TApplicationException(
                                        6,
                                        "Internal error processing seek");
                        oprot.writeMessageBegin(new TMessage("seek", (byte) 3,
                                seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                      }
                    oprot.writeMessageBegin(new TMessage("seek", (byte) 2,
                            seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                  }
                else if (msg.name.equals("setMediaSource"))
                  {
                    final MediaService.SetMediaSourceArgs args = new MediaService.SetMediaSourceArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    final MediaService.SetMediaSourceResult result = new MediaService.SetMediaSourceResult();
                    try
                      {
                        // The five decoded arguments are passed in field-id order, 1 to 5. Strings
                        // the client omitted arrive as null and missing booleans as false.
                        this.iface_.setMediaSource(args.source,
                                args.metadataJson, args.autoPlay,
                                args.playInBg, args.info);
                      }
                    catch (final SimplePlayerException ue)
                      {
                        result.ue = ue;
                      }
                    catch (final Throwable th)
                      {
                        final TApplicationException x =
                                new TApplicationException(
                                        6,
                                        "Internal error processing setMediaSource");
                        oprot.writeMessageBegin(new TMessage(
                                "setMediaSource", (byte) 3, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                      }
                    oprot.writeMessageBegin(new TMessage("setMediaSource",
                            (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                  }
                else if (msg.name.equals("setPlayerStyle"))
                  {
                    final MediaService.SetPlayerStyleArgs args = new MediaService.SetPlayerStyleArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    final MediaService.SetPlayerStyleResult result = new MediaService.SetPlayerStyleResult();
                    try
                      {
                        // styleJson is handed over as raw text. Any parsing or validation belongs
                        // to the implementation.
                        this.iface_.setPlayerStyle(args.styleJson);
                      }
                    catch (final SimplePlayerException ue)
                      {
                        result.ue = ue;
                      }
                    catch (final Throwable th)
                      {
                        final TApplicationException x =
                                new TApplicationException(
                                        6,
                                        "Internal error processing setPlayerStyle");
                        oprot.writeMessageBegin(new TMessage(
                                "setPlayerStyle", (byte) 3, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                      }
                    oprot.writeMessageBegin(new TMessage("setPlayerStyle",
                            (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                  }
                else if (msg.name.equals("addStatusCallback"))
                  {
                    final MediaService.AddStatusCallbackArgs args = new MediaService.AddStatusCallbackArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    final MediaService.AddStatusCallbackResult result = new MediaService.AddStatusCallbackResult();
                    // This call has no inner try. An exception from it therefore propagates out of
                    // process, except a TProtocolException, which the outer catch turns into code
                    // 7.
                    this.iface_.addStatusCallback(args.cb);
                    oprot.writeMessageBegin(new TMessage("addStatusCallback",
                            (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                  }
                else if (msg.name.equals("removeStatusCallback"))
                  {
                    final MediaService.RemoveStatusCallbackArgs args = new MediaService.RemoveStatusCallbackArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    final MediaService.RemoveStatusCallbackResult result = new MediaService.RemoveStatusCallbackResult();
                    // Same structure as addStatusCallback: the empty reply is written only after
                    // removeStatusCallback returns.
                    this.iface_.removeStatusCallback(args.cb);
                    oprot.writeMessageBegin(new TMessage(
                            "removeStatusCallback", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                  }
                else if (msg.name.equals("setPositionUpdateInterval"))
                  {
                    final MediaService.SetPositionUpdateIntervalArgs args = new MediaService.SetPositionUpdateIntervalArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    final MediaService.SetPositionUpdateIntervalResult result = new MediaService.SetPositionUpdateIntervalResult();
                    try
                      {
                        // freqMs is 0 if field 1 was missing from the request or was not an i64.
                        this.iface_.setPositionUpdateInterval(args.freqMs);
                      }
                    catch (final SimplePlayerException ue)
                      {
                        result.ue = ue;
                      }
                    catch (final Throwable th)
                      {
                        final TApplicationException x =
                                new TApplicationException(
                                        6,
                                        "Internal error processing setPositionUpdateInterval");
                        oprot.writeMessageBegin(new TMessage(
                                "setPositionUpdateInterval",
                                (byte) 3, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                      }
                    oprot.writeMessageBegin(new TMessage(
                            "setPositionUpdateInterval", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                  }
                else if (msg.name.equals("sendCommand"))
                  {
                    final MediaService.SendCommandArgs args = new MediaService.SendCommandArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    final MediaService.SendCommandResult result = new MediaService.SendCommandResult();
                    try
                      {
                        // The command string is forwarded unchanged, and a missing field 1 gives
                        // null.
                        this.iface_.sendCommand(args.command);
                      }
                    catch (final SimplePlayerException ue)
                      {
                        result.ue = ue;
                      }
                    catch (final Throwable th)
                      {
                        final TApplicationException x =
                                new TApplicationException(
                                        6,
                                        "Internal error processing sendCommand");
                        oprot.writeMessageBegin(new TMessage(
                                "sendCommand", (byte) 3, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                      }
                    oprot.writeMessageBegin(new TMessage("sendCommand",
                            (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                  }
                else if (msg.name.equals("getMediaInfo"))
                  {
                    final MediaService.GetMediaInfoArgs args = new MediaService.GetMediaInfoArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    final MediaService.GetMediaInfoResult result = new MediaService.GetMediaInfoResult();
                    try
                      {
                        // A null media info from the implementation leads to an empty reply, which
                        // the client reports as code 5 rather than returning null.
                        result.success = this.iface_.getMediaInfo();
                      }
                    catch (final SimplePlayerException ue)
                      {
                        result.ue = ue;
                      }
                    catch (final Throwable th)
                      {
                        final TApplicationException x =
                                new TApplicationException(
                                        6,
                                        "Internal error processing getMediaInfo");
                        oprot.writeMessageBegin(new TMessage(
                                "getMediaInfo", (byte) 3, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                      }
                    oprot.writeMessageBegin(new TMessage("getMediaInfo",
                            (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                  }
                else
                  {
                    // Unknown method: skip the argument struct and reply with an error
                    TProtocolUtil.skip(iprot, (byte) 12);
                    iprot.readMessageEnd();
                    // Code 1 is the unknown-method error. The offending name is repeated in the
                    // text and in the reply header, together with the original seqid.
                    final TApplicationException x = new TApplicationException(1,
                            "Invalid method name: '" + msg.name + "'");
                    oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3,
                            msg.seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                  }
              }
            catch (final TProtocolException e)
              {
                // A TProtocolException raised anywhere inside the try ends here. The incoming
                // message is closed first, and then code 7 (protocol error) is sent with the
                // exception's message under the original name and seqid.
                iprot.readMessageEnd();
                final TApplicationException x = new TApplicationException(7, e.getMessage());
                oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3,
                        seqid));
                x.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                // false marks this exchange as failed, in the same way as an internal error.
                return false;
              }
            // Reached after any normal reply and after the unknown-method reply, since that branch
            // does not return false.
            return true;
          }

      }

    /**
     * Argument struct for getMediaInfo, which has no parameters. write sends only the struct
     * wrapper and a stop marker, and read discards whatever fields arrive until the stop marker.
     */
    public static final class GetMediaInfoArgs implements Serializable
      {
        public GetMediaInfoArgs ()
          {

          }

        /**
         * Each field is skipped according to its declared type, so a caller that sends extra
         * fields does not disturb decoding. The loop ends only on type 0, the stop marker.
         */
        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                TProtocolUtil.skip(iprot, __field.type);
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        /**
         * Produces the smallest valid struct: a begin, a stop marker and an end, with no fields.
         */
        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.GetMediaInfoArgs.__STRUCT_DESC);

            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "getMediaInfo_args");

      }

    /**
     * Reply struct for getMediaInfo. Field 0 holds the media info on success and field 1 a
     * SimplePlayerException. write emits at most one of them and gives success priority.
     */
    public static final class GetMediaInfoResult implements Serializable
      {
        /**
         * Null when the call failed, or when the server's getMediaInfo returned null.
         */
        public SimplePlayerMediaInfo success;
        /**
         * Set only when the remote implementation threw SimplePlayerException, or when the client
         * decodes one from the reply.
         */
        public SimplePlayerException ue;

        public GetMediaInfoResult ()
          {
            super();
          }

        /**
         * Sets both fields as given. If both are non-null, write still sends only success.
         */
        public GetMediaInfoResult (
                final SimplePlayerMediaInfo success,
                final SimplePlayerException ue
        )
          {
            super();
            this.success = success;
            this.ue = ue;
          }

        /**
         * Fields are matched by id and then checked by type, so a field 0 that is not a struct is
         * skipped instead of being misread. Ids other than 0 and 1 are skipped as well.
         */
        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                switch (__field.id)
                  {
                    case 0 :
                      if (__field.type == (byte) 12)
                        {
                          // A fresh object is created each time field 0 is decoded, so a repeated
                          // field in one message replaces the earlier value.
                          this.success = new SimplePlayerMediaInfo();
                          this.success.read(iprot);
                        }
                      else
                        {
                          TProtocolUtil.skip(iprot, __field.type);
                        }
                      break;
                    case 1 :
                      if (__field.type == (byte) 12)
                        {
                          this.ue = new SimplePlayerException();
                          this.ue.read(iprot);
                        }
                      else
                        {
                          TProtocolUtil.skip(iprot, __field.type);
                        }
                      break;
                    default :
                      TProtocolUtil.skip(iprot, __field.type);
                      break;
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        /**
         * If neither field is set, the struct is written with only a stop marker, and the client
         * then treats the reply as missing its result.
         */
        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.GetMediaInfoResult.__STRUCT_DESC);

            if (null != this.success)
              {
                oprot.writeFieldBegin(MediaService.GetMediaInfoResult.__SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
              }
            else if (null != this.ue)
              {
                oprot.writeFieldBegin(MediaService.GetMediaInfoResult.__UE_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "getMediaInfo_result");
        /**
         * Field id 0 with type 12 (struct), which matches the case the reader accepts for success.
         */
        private static final TField __SUCCESS_FIELD_DESC = new TField(
                "success", (byte) 12, (short) 0);
        /**
         * Field id 1 with type 12, the slot both the reader and the client use for the typed
         * exception.
         */
        private static final TField __UE_FIELD_DESC = new TField("ue",
                (byte) 12, (short) 1);

      }

    /**
     * Argument struct that carries the command string as field 1, type 11 (string).
     */
    public static final class SendCommandArgs implements Serializable
      {
        /**
         * Null when the request held no string field 1. The server passes it on as null.
         */
        public String command;

        public SendCommandArgs ()
          {
            super();
          }

        public SendCommandArgs (final String command)
          {
            super();
            this.command = command;
          }

        /**
         * A field 1 of any type other than string is skipped and leaves command null, as is any
         * field with another id.
         */
        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                if (__field.id == 1 && __field.type == (byte) 11)
                  {
                    this.command = iprot.readString();
                  }
                else
                  {
                    TProtocolUtil.skip(iprot, __field.type);
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        /**
         * A null command writes no field at all, so to the reader null and an absent field look
         * the same.
         */
        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.SendCommandArgs.__STRUCT_DESC);
            if (null != this.command)
              {
                oprot.writeFieldBegin(MediaService.SendCommandArgs.__COMMAND_FIELD_DESC);
                oprot.writeString(this.command);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "sendCommand_args");
        private static final TField __COMMAND_FIELD_DESC = new TField(
                "command", (byte) 11, (short) 1);

      }

    /**
     * Reply struct for sendCommand, whose only field is the optional ue. An empty struct means the
     * call returned normally.
     */
    public static final class SendCommandResult implements Serializable
      {
        public SimplePlayerException ue;

        public SendCommandResult ()
          {
            super();
          }

        public SendCommandResult (final SimplePlayerException ue)
          {
            super();
            this.ue = ue;
          }

        /**
         * ue is rebuilt through SimplePlayerException.read only when field 1 arrives as a struct.
         * Otherwise it stays null, and the client returns normally.
         */
        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                if (__field.id == 1 && __field.type == (byte) 12)
                  {
                    this.ue = new SimplePlayerException();
                    this.ue.read(iprot);
                  }
                else
                  {
                    TProtocolUtil.skip(iprot, __field.type);
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        /**
         * Writes ue when present and otherwise leaves the struct empty, which is the form a
         * successful sendCommand reply takes.
         */
        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.SendCommandResult.__STRUCT_DESC);
            if (null != this.ue)
              {
                oprot.writeFieldBegin(MediaService.SendCommandResult.__UE_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "sendCommand_result");
        private static final TField __UE_FIELD_DESC = new TField("ue",
                (byte) 12, (short) 1);

      }

    /**
     * Argument struct for setPositionUpdateInterval. It holds freqMs as i64 field 1, with a flag
     * that records whether the value was set.
     */
    public static final class SetPositionUpdateIntervalArgs
      implements
        Serializable
      {
        public long freqMs;
        private static final int __FREQMS_ISSET_ID = 0;
        /**
         * One slot, for the single primitive field. The value constructor and read both set it,
         * but write does not consult it and sends freqMs either way.
         */
        private boolean[] __isset_vector = new boolean[1];

        public SetPositionUpdateIntervalArgs ()
          {
            super();
          }

        /**
         * Marks freqMs as set even for 0, because the caller supplied it explicitly.
         */
        public SetPositionUpdateIntervalArgs (final long freqMs)
          {
            super();
            this.freqMs = freqMs;
            this.__isset_vector[__FREQMS_ISSET_ID] = true;
          }

        /**
         * Only a field 1 of type 10 (i64) sets freqMs and its flag. Anything else is skipped,
         * which leaves 0 and the flag false.
         */
        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                if (__field.id == 1 && __field.type == (byte) 10)
                  {
                    this.freqMs = iprot.readI64();
                    this.__isset_vector[MediaService.SetPositionUpdateIntervalArgs.__FREQMS_ISSET_ID] = true;
                  }
                else
                  {
                    TProtocolUtil.skip(iprot, __field.type);
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        /**
         * The field is written unconditionally, so a default-constructed instance sends freqMs 0.
         */
        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.SetPositionUpdateIntervalArgs.__STRUCT_DESC);
            oprot.writeFieldBegin(MediaService.SetPositionUpdateIntervalArgs.__FREQMS_FIELD_DESC);
            oprot.writeI64(this.freqMs);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "setPositionUpdateInterval_args");
        private static final TField __FREQMS_FIELD_DESC = new TField(
                "freqMs", (byte) 10, (short) 1);

      }

    /**
     * Reply struct for setPositionUpdateInterval: empty on success, or field 1 holding a
     * SimplePlayerException.
     */
    public static final class SetPositionUpdateIntervalResult
      implements
        Serializable
      {
        public SimplePlayerException ue;

        public SetPositionUpdateIntervalResult ()
          {
            super();
          }

        public SetPositionUpdateIntervalResult (
                final SimplePlayerException ue)
          {
            super();
            this.ue = ue;
          }

        /**
         * Same decoding rule as the other void results: field 1 as a struct becomes ue, and
         * everything else is skipped.
         */
        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                if (__field.id == 1 && __field.type == (byte) 12)
                  {
                    this.ue = new SimplePlayerException();
                    this.ue.read(iprot);
                  }
                else
                  {
                    TProtocolUtil.skip(iprot, __field.type);
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        /**
         * Emits ue only when it is non-null, so the server's success reply carries no fields.
         */
        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.SetPositionUpdateIntervalResult.__STRUCT_DESC);
            if (null != this.ue)
              {
                oprot.writeFieldBegin(MediaService.SetPositionUpdateIntervalResult.__UE_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "setPositionUpdateInterval_result");
        private static final TField __UE_FIELD_DESC = new TField("ue",
                (byte) 12, (short) 1);

      }

    /**
     * Argument struct that wraps a DeviceCallback as struct field 1. The callback's own fields are
     * encoded by DeviceCallback.write and decoded by DeviceCallback.read.
     */
    public static final class AddStatusCallbackArgs implements Serializable
      {
        public DeviceCallback cb;

        public AddStatusCallbackArgs ()
          {
            super();
          }

        public AddStatusCallbackArgs (final DeviceCallback cb)
          {
            super();
            this.cb = cb;
          }

        /**
         * A new DeviceCallback is created and filled from the stream whenever field 1 is seen. The
         * server therefore receives an object built here, not the caller's own instance.
         */
        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                if (__field.id == 1 && __field.type == (byte) 12)
                  {
                    this.cb = new DeviceCallback();
                    this.cb.read(iprot);
                  }
                else
                  {
                    TProtocolUtil.skip(iprot, __field.type);
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        /**
         * A null cb omits field 1, so the server's callback argument decodes as null.
         */
        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.AddStatusCallbackArgs.__STRUCT_DESC);
            if (null != this.cb)
              {
                oprot.writeFieldBegin(MediaService.AddStatusCallbackArgs.__CB_FIELD_DESC);
                this.cb.write(oprot);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "addStatusCallback_args");
        private static final TField __CB_FIELD_DESC = new TField("cb",
                (byte) 12, (short) 1);

      }

    /**
     * Reply struct with no fields. The call has no return value and no typed exception, so the
     * reply only signals that the server finished.
     */
    public static final class AddStatusCallbackResult
      implements
        Serializable
      {
        public AddStatusCallbackResult ()
          {
            super();
          }

        /**
         * Skips every field until the stop marker, so whatever the server places inside the struct
         * is discarded.
         */
        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                TProtocolUtil.skip(iprot, __field.type);
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        /**
         * Writes just the empty wrapper and the stop marker.
         */
        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.AddStatusCallbackResult.__STRUCT_DESC);

            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "addStatusCallback_result");

      }

    /**
     * Argument struct for removeStatusCallback with the same layout as AddStatusCallbackArgs: one
     * optional DeviceCallback in field 1.
     */
    public static final class RemoveStatusCallbackArgs implements Serializable
      {
        public DeviceCallback cb;

        public RemoveStatusCallbackArgs ()
          {
            super();
          }

        public RemoveStatusCallbackArgs (final DeviceCallback cb)
          {
            super();
            this.cb = cb;
          }

        /**
         * Decodes field 1 into a new DeviceCallback. Whether it matches a registered callback is
         * decided by the Iface implementation, which receives this freshly built object.
         */
        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                if (__field.id == 1 && __field.type == (byte) 12)
                  {
                    this.cb = new DeviceCallback();
                    this.cb.read(iprot);
                  }
                else
                  {
                    TProtocolUtil.skip(iprot, __field.type);
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        /**
         * Sends field 1 only for a non-null cb, followed by the stop marker.
         */
        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.RemoveStatusCallbackArgs.__STRUCT_DESC);
            if (null != this.cb)
              {
                oprot.writeFieldBegin(MediaService.RemoveStatusCallbackArgs.__CB_FIELD_DESC);
                this.cb.write(oprot);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "removeStatusCallback_args");
        private static final TField __CB_FIELD_DESC = new TField("cb",
                (byte) 12, (short) 1);

      }

    /**
     * Empty reply struct. Its read discards any fields, and its write sends only the stop marker.
     */
    public static final class RemoveStatusCallbackResult
      implements
        Serializable
      {
        public RemoveStatusCallbackResult ()
          {
            super();
          }

        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                TProtocolUtil.skip(iprot, __field.type);
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.RemoveStatusCallbackResult.__STRUCT_DESC);

            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "removeStatusCallback_result");

      }

    /**
     * Argument struct for setPlayerStyle, carrying styleJson as string field 1.
     */
    public static final class SetPlayerStyleArgs implements Serializable
      {
        public String styleJson;

        public SetPlayerStyleArgs ()
          {
            super();
          }

        public SetPlayerStyleArgs (final String styleJson)
          {
            super();
            this.styleJson = styleJson;
          }

        /**
         * A string field 1 fills styleJson. Any other field is skipped and leaves it null.
         */
        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                if (__field.id == 1 && __field.type == (byte) 11)
                  {
                    this.styleJson = iprot.readString();
                  }
                else
                  {
                    TProtocolUtil.skip(iprot, __field.type);
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        /**
         * A null styleJson is left out, so the server sees the same null the caller passed.
         */
        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.SetPlayerStyleArgs.__STRUCT_DESC);
            if (null != this.styleJson)
              {
                oprot.writeFieldBegin(MediaService.SetPlayerStyleArgs.__STYLEJSON_FIELD_DESC);
                oprot.writeString(this.styleJson);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "setPlayerStyle_args");
        private static final TField __STYLEJSON_FIELD_DESC = new TField(
                "styleJson", (byte) 11, (short) 1);

      }

    /**
     * Reply struct for setPlayerStyle, with an optional ue in field 1 and nothing else.
     */
    public static final class SetPlayerStyleResult implements Serializable
      {
        public SimplePlayerException ue;

        public SetPlayerStyleResult ()
          {
            super();
          }

        public SetPlayerStyleResult (final SimplePlayerException ue)
          {
            super();
            this.ue = ue;
          }

        /**
         * Field 1 is accepted only as a struct and then decoded by SimplePlayerException.read.
         * Mismatched fields are skipped.
         */
        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                if (__field.id == 1 && __field.type == (byte) 12)
                  {
                    this.ue = new SimplePlayerException();
                    this.ue.read(iprot);
                  }
                else
                  {
                    TProtocolUtil.skip(iprot, __field.type);
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.SetPlayerStyleResult.__STRUCT_DESC);
            if (null != this.ue)
              {
                oprot.writeFieldBegin(MediaService.SetPlayerStyleResult.__UE_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "setPlayerStyle_result");
        private static final TField __UE_FIELD_DESC = new TField("ue",
                (byte) 12, (short) 1);

      }

    /**
     * Argument struct for setMediaSource with five fields. The strings source, metadataJson and
     * info sit at ids 1, 2 and 5, and the booleans autoPlay and playInBg at ids 3 and 4. Presence
     * of the booleans is tracked in a two-slot flag array.
     */
    public static final class SetMediaSourceArgs implements Serializable
      {
        public String source;
        public String metadataJson;
        public boolean autoPlay;
        /**
         * Index of autoPlay's flag in __isset_vector. playInBg uses index 1, so the array needs
         * length 2.
         */
        private static final int __AUTOPLAY_ISSET_ID = 0;
        /**
         * Flags are set by the full constructor and by read. write sends both booleans regardless
         * of them.
         */
        private boolean[] __isset_vector = new boolean[2];
        public boolean playInBg;
        private static final int __PLAYINBG_ISSET_ID = 1;
        public String info;

        public SetMediaSourceArgs ()
          {
            super();
          }

        /**
         * Marks both booleans as set, since passing them explicitly fixes a value even when it is
         * false.
         */
        public SetMediaSourceArgs (
                final String source,
                final String metadataJson,
                final boolean autoPlay,
                final boolean playInBg,
                final String info)
          {
            super();
            this.source = source;
            this.metadataJson = metadataJson;
            this.autoPlay = autoPlay;
            this.__isset_vector[__AUTOPLAY_ISSET_ID] = true;
            this.playInBg = playInBg;
            this.__isset_vector[__PLAYINBG_ISSET_ID] = true;
            this.info = info;
          }

        /**
         * Switching on the id first and then checking the type keeps each field's expected wire
         * type next to its id. A field with the right id but the wrong type is skipped and leaves
         * that member at its default.
         */
        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                switch (__field.id)
                  {
                    case 1 :
                      if (__field.type == (byte) 11)
                        {
                          this.source = iprot.readString();
                        }
                      else
                        {
                          TProtocolUtil.skip(iprot, __field.type);
                        }
                      break;
                    case 2 :
                      if (__field.type == (byte) 11)
                        {
                          this.metadataJson = iprot.readString();
                        }
                      else
                        {
                          TProtocolUtil.skip(iprot, __field.type);
                        }
                      break;
                    case 3 :
                      // Booleans must arrive as type 2, and only then is the flag set. After read,
                      // a false autoPlay with its flag clear means the field was absent.
                      if (__field.type == (byte) 2)
                        {
                          this.autoPlay = iprot.readBool();
                          this.__isset_vector[MediaService.SetMediaSourceArgs.__AUTOPLAY_ISSET_ID] = true;
                        }
                      else
                        {
                          TProtocolUtil.skip(iprot, __field.type);
                        }
                      break;
                    case 4 :
                      if (__field.type == (byte) 2)
                        {
                          this.playInBg = iprot.readBool();
                          this.__isset_vector[MediaService.SetMediaSourceArgs.__PLAYINBG_ISSET_ID] = true;
                        }
                      else
                        {
                          TProtocolUtil.skip(iprot, __field.type);
                        }
                      break;
                    case 5 :
                      if (__field.type == (byte) 11)
                        {
                          this.info = iprot.readString();
                        }
                      else
                        {
                          TProtocolUtil.skip(iprot, __field.type);
                        }
                      break;
                    default :
                      TProtocolUtil.skip(iprot, __field.type);
                      break;
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        /**
         * Fields are written in id order, 1 to 5: the three strings only when non-null, the two
         * booleans in every case. A message from this writer therefore holds between two and five
         * fields.
         */
        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.SetMediaSourceArgs.__STRUCT_DESC);
            if (null != this.source)
              {
                oprot.writeFieldBegin(MediaService.SetMediaSourceArgs.__SOURCE_FIELD_DESC);
                oprot.writeString(this.source);
                oprot.writeFieldEnd();
              }
            if (null != this.metadataJson)
              {
                oprot
                        .writeFieldBegin(MediaService.SetMediaSourceArgs.__METADATAJSON_FIELD_DESC);
                oprot.writeString(this.metadataJson);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldBegin(MediaService.SetMediaSourceArgs.__AUTOPLAY_FIELD_DESC);
            oprot.writeBool(this.autoPlay);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(MediaService.SetMediaSourceArgs.__PLAYINBG_FIELD_DESC);
            oprot.writeBool(this.playInBg);
            oprot.writeFieldEnd();
            if (null != this.info)
              {
                oprot.writeFieldBegin(MediaService.SetMediaSourceArgs.__INFO_FIELD_DESC);
                oprot.writeString(this.info);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "setMediaSource_args");
        /**
         * Type 11 is string and type 2 is boolean in these descriptors, matching what read accepts
         * for each id.
         */
        private static final TField __SOURCE_FIELD_DESC = new TField(
                "source", (byte) 11, (short) 1);
        private static final TField __METADATAJSON_FIELD_DESC = new TField(
                "metadataJson", (byte) 11, (short) 2);
        private static final TField __AUTOPLAY_FIELD_DESC = new TField(
                "autoPlay", (byte) 2, (short) 3);
        private static final TField __PLAYINBG_FIELD_DESC = new TField(
                "playInBg", (byte) 2, (short) 4);
        private static final TField __INFO_FIELD_DESC = new TField(
                "info", (byte) 11, (short) 5);

      }

    /**
     * Reply struct for setMediaSource. Field 1 carries a SimplePlayerException when the remote
     * call failed; otherwise the struct is empty.
     */
    public static final class SetMediaSourceResult implements Serializable
      {
        public SimplePlayerException ue;

        public SetMediaSourceResult ()
          {
            super();
          }

        public SetMediaSourceResult (final SimplePlayerException ue)
          {
            super();
            this.ue = ue;
          }

        /**
         * Reads field 1 into a new SimplePlayerException when its type is struct. All else is
         * skipped.
         */
        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                if (__field.id == 1 && __field.type == (byte) 12)
                  {
                    this.ue = new SimplePlayerException();
                    this.ue.read(iprot);
                  }
                else
                  {
                    TProtocolUtil.skip(iprot, __field.type);
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.SetMediaSourceResult.__STRUCT_DESC);
            if (null != this.ue)
              {
                oprot.writeFieldBegin(MediaService.SetMediaSourceResult.__UE_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "setMediaSource_result");
        private static final TField __UE_FIELD_DESC = new TField("ue",
                (byte) 12, (short) 1);

      }

    /**
     * Argument struct for seek. The SeekMode travels as its i32 value in field 1 and the position
     * as an i64 in field 2.
     */
    public static final class SeekArgs implements Serializable
      {
        public SeekMode seekMode;
        public long positionMilliseconds;
        /**
         * Only the position needs a flag, since seekMode is an object and can be null instead.
         */
        private static final int __POSITIONMILLISECONDS_ISSET_ID = 0;
        private boolean[] __isset_vector = new boolean[1];

        public SeekArgs ()
          {
            super();
          }

        public SeekArgs (final SeekMode seekMode,
                                final long positionMilliseconds)
          {
            super();
            this.seekMode = seekMode;
            this.positionMilliseconds = positionMilliseconds;
            this.__isset_vector[__POSITIONMILLISECONDS_ISSET_ID] = true;
          }

        /**
         * Decodes field 1 through SeekMode.findByValue and field 2 as an i64. Fields with other
         * ids or types are skipped.
         */
        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                switch (__field.id)
                  {
                    case 1 :
                      if (__field.type == (byte) 8)
                        {
                          // The integer read from the stream is mapped back to the enum here, the
                          // inverse of getValue in write.
                          this.seekMode = SeekMode.findByValue(iprot
                                  .readI32());
                        }
                      else
                        {
                          TProtocolUtil.skip(iprot, __field.type);
                        }
                      break;
                    case 2 :
                      if (__field.type == (byte) 10)
                        {
                          this.positionMilliseconds = iprot.readI64();
                          this.__isset_vector[MediaService.SeekArgs.__POSITIONMILLISECONDS_ISSET_ID] = true;
                        }
                      else
                        {
                          TProtocolUtil.skip(iprot, __field.type);
                        }
                      break;
                    default :
                      TProtocolUtil.skip(iprot, __field.type);
                      break;
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        /**
         * seekMode is written only when non-null, while positionMilliseconds is written
         * unconditionally. A default-constructed SeekArgs therefore sends a single field: position
         * 0.
         */
        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.SeekArgs.__STRUCT_DESC);
            if (null != this.seekMode)
              {
                oprot.writeFieldBegin(MediaService.SeekArgs.__SEEKMODE_FIELD_DESC);
                oprot.writeI32(this.seekMode.getValue());
                oprot.writeFieldEnd();
              }
            oprot.writeFieldBegin(MediaService.SeekArgs.__POSITIONMILLISECONDS_FIELD_DESC);
            oprot.writeI64(this.positionMilliseconds);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "seek_args");
        /**
         * Type 8 is i32, the width used for the enum's value.
         */
        private static final TField __SEEKMODE_FIELD_DESC = new TField(
                "seekMode", (byte) 8, (short) 1);
        private static final TField __POSITIONMILLISECONDS_FIELD_DESC = new TField(
                "positionMilliseconds", (byte) 10, (short) 2);

      }

    /**
     * Reply struct for seek: empty on success, or carrying ue in field 1.
     */
    public static final class SeekResult implements Serializable
      {
        public SimplePlayerException ue;

        public SeekResult ()
          {
            super();
          }

        public SeekResult (final SimplePlayerException ue)
          {
            super();
            this.ue = ue;
          }

        /**
         * Only a struct-typed field 1 produces ue; with anything else, seek is reported as
         * successful.
         */
        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                if (__field.id == 1 && __field.type == (byte) 12)
                  {
                    this.ue = new SimplePlayerException();
                    this.ue.read(iprot);
                  }
                else
                  {
                    TProtocolUtil.skip(iprot, __field.type);
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.SeekResult.__STRUCT_DESC);
            if (null != this.ue)
              {
                oprot.writeFieldBegin(MediaService.SeekResult.__UE_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "seek_result");
        private static final TField __UE_FIELD_DESC = new TField("ue",
                (byte) 12, (short) 1);

      }

    /**
     * Argument struct for stop, which takes no parameters. Its read skips all fields, and its
     * write sends an empty struct.
     */
    public static final class StopArgs implements Serializable
      {
        public StopArgs ()
          {
            super();
          }

        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                TProtocolUtil.skip(iprot, __field.type);
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.StopArgs.__STRUCT_DESC);

            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "stop_args");

      }

    /**
     * Reply struct for stop, holding only the optional ue.
     */
    public static final class StopResult implements Serializable
      {
        public SimplePlayerException ue;

        public StopResult ()
          {
            super();
          }

        public StopResult (final SimplePlayerException ue)
          {
            super();
            this.ue = ue;
          }

        /**
         * A field 1 of type 12 becomes a freshly decoded ue. Other fields are discarded by type.
         */
        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                if (__field.id == 1 && __field.type == (byte) 12)
                  {
                    this.ue = new SimplePlayerException();
                    this.ue.read(iprot);
                  }
                else
                  {
                    TProtocolUtil.skip(iprot, __field.type);
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.StopResult.__STRUCT_DESC);
            if (null != this.ue)
              {
                oprot.writeFieldBegin(MediaService.StopResult.__UE_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "stop_result");
        private static final TField __UE_FIELD_DESC = new TField("ue",
                (byte) 12, (short) 1);

      }

    /**
     * Empty argument struct for play. It only frames the call message body.
     */
    public static final class PlayArgs implements Serializable
      {
        public PlayArgs ()
          {
            super();
          }

        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                TProtocolUtil.skip(iprot, __field.type);
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.PlayArgs.__STRUCT_DESC);

            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "play_args");

      }

    /**
     * Reply struct for play, with a single optional SimplePlayerException in field 1.
     */
    public static final class PlayResult implements Serializable
      {
        public SimplePlayerException ue;

        public PlayResult ()
          {
            super();
          }

        public PlayResult (final SimplePlayerException ue)
          {
            super();
            this.ue = ue;
          }

        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                if (__field.id == 1 && __field.type == (byte) 12)
                  {
                    this.ue = new SimplePlayerException();
                    this.ue.read(iprot);
                  }
                else
                  {
                    TProtocolUtil.skip(iprot, __field.type);
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        /**
         * Leaves out ue when it is null, producing the empty struct the client expects on success.
         */
        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.PlayResult.__STRUCT_DESC);
            if (null != this.ue)
              {
                oprot.writeFieldBegin(MediaService.PlayResult.__UE_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "play_result");
        private static final TField __UE_FIELD_DESC = new TField("ue",
                (byte) 12, (short) 1);

      }

    /**
     * Empty argument struct for pause. Writing it produces only the struct wrapper and the stop
     * marker.
     */
    public static final class PauseArgs implements Serializable
      {
        public PauseArgs ()
          {
            super();
          }

        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                TProtocolUtil.skip(iprot, __field.type);
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.PauseArgs.__STRUCT_DESC);

            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "pause_args");

      }

    /**
     * Reply struct for pause, holding at most a SimplePlayerException.
     */
    public static final class PauseResult implements Serializable
      {
        public SimplePlayerException ue;

        public PauseResult ()
          {
            super();
          }

        public PauseResult (final SimplePlayerException ue)
          {
            super();
            this.ue = ue;
          }

        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                if (__field.id == 1 && __field.type == (byte) 12)
                  {
                    this.ue = new SimplePlayerException();
                    this.ue.read(iprot);
                  }
                else
                  {
                    TProtocolUtil.skip(iprot, __field.type);
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.PauseResult.__STRUCT_DESC);
            if (null != this.ue)
              {
                oprot.writeFieldBegin(MediaService.PauseResult.__UE_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "pause_result");
        private static final TField __UE_FIELD_DESC = new TField("ue",
                (byte) 12, (short) 1);

      }

    /**
     * Argument struct for isMimeTypeSupported, carrying the MIME type as string field 1.
     */
    public static final class IsMimeTypeSupportedArgs
      implements
        Serializable
      {
        public String mimeType;

        public IsMimeTypeSupportedArgs ()
          {
            super();
          }

        public IsMimeTypeSupportedArgs (final String mimeType)
          {
            super();
            this.mimeType = mimeType;
          }

        /**
         * Only a string field 1 sets mimeType. Otherwise it stays null, and the implementation
         * receives null.
         */
        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                if (__field.id == 1 && __field.type == (byte) 11)
                  {
                    this.mimeType = iprot.readString();
                  }
                else
                  {
                    TProtocolUtil.skip(iprot, __field.type);
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.IsMimeTypeSupportedArgs.__STRUCT_DESC);
            if (null != this.mimeType)
              {
                oprot.writeFieldBegin(MediaService.IsMimeTypeSupportedArgs.__MIMETYPE_FIELD_DESC);
                oprot.writeString(this.mimeType);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "isMimeTypeSupported_args");
        private static final TField __MIMETYPE_FIELD_DESC = new TField(
                "mimeType", (byte) 11, (short) 1);

      }

    /**
     * Reply struct for isMimeTypeSupported: a boolean success at field 0 with a flag marking it
     * present, or ue at field 1.
     */
    public static final class IsMimeTypeSupportedResult
      implements
        Serializable
      {
        public boolean success;
        private static final int __SUCCESS_ISSET_ID = 0;
        /**
         * The flag lets write tell a false answer from no answer. It is the same array the client
         * reads as __isset_vector[0].
         */
        private boolean[] __isset_vector = new boolean[1];
        public SimplePlayerException ue;

        public IsMimeTypeSupportedResult ()
          {
            super();
          }

        /**
         * This constructor sets the success flag even if ue is also given. write would then send
         * the boolean and drop ue.
         */
        public IsMimeTypeSupportedResult (final boolean success,
                                        final SimplePlayerException ue)
          {
            super();
            this.success = success;
            this.__isset_vector[__SUCCESS_ISSET_ID] = true;
            this.ue = ue;
          }

        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                switch (__field.id)
                  {
                    case 0 :
                      if (__field.type == (byte) 2)
                        {
                          this.success = iprot.readBool();
                          this.__isset_vector[MediaService.IsMimeTypeSupportedResult.__SUCCESS_ISSET_ID] = true;
                        }
                      else
                        {
                          TProtocolUtil.skip(iprot, __field.type);
                        }
                      break;
                    case 1 :
                      if (__field.type == (byte) 12)
                        {
                          this.ue = new SimplePlayerException();
                          this.ue.read(iprot);
                        }
                      else
                        {
                          TProtocolUtil.skip(iprot, __field.type);
                        }
                      break;
                    default :
                      TProtocolUtil.skip(iprot, __field.type);
                      break;
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        /**
         * Success is chosen first, by its flag. Only when the flag is clear is ue considered, and
         * with neither the reply is empty.
         */
        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.IsMimeTypeSupportedResult.__STRUCT_DESC);

            if (this.__isset_vector[__SUCCESS_ISSET_ID])
              {
                oprot.writeFieldBegin(MediaService.IsMimeTypeSupportedResult.__SUCCESS_FIELD_DESC);
                oprot.writeBool(this.success);
                oprot.writeFieldEnd();
              }
            else if (null != this.ue)
              {
                oprot.writeFieldBegin(MediaService.IsMimeTypeSupportedResult.__UE_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "isMimeTypeSupported_result");
        private static final TField __SUCCESS_FIELD_DESC = new TField(
                "success", (byte) 2, (short) 0);
        private static final TField __UE_FIELD_DESC = new TField("ue",
                (byte) 12, (short) 1);

      }

    /**
     * Empty argument struct for getStatus.
     */
    public static final class GetStatusArgs implements Serializable
      {
        public GetStatusArgs ()
          {
            super();
          }

        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                TProtocolUtil.skip(iprot, __field.type);
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.GetStatusArgs.__STRUCT_DESC);

            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "getStatus_args");

      }

    /**
     * Reply struct for getStatus. The status object goes in field 0 and the typed exception in
     * field 1, and a null check on each decides what is written.
     */
    public static final class GetStatusResult implements Serializable
      {
        public SimplePlayerStatus success;
        public SimplePlayerException ue;

        public GetStatusResult ()
          {
            super();
          }

        public GetStatusResult (
                final SimplePlayerStatus success,
                final SimplePlayerException ue)
          {
            super();
            this.success = success;
            this.ue = ue;
          }

        /**
         * Both known ids require type 12. Other types or ids are skipped, which leaves the
         * matching member null.
         */
        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                switch (__field.id)
                  {
                    case 0 :
                      if (__field.type == (byte) 12)
                        {
                          this.success = new SimplePlayerStatus();
                          this.success.read(iprot);
                        }
                      else
                        {
                          TProtocolUtil.skip(iprot, __field.type);
                        }
                      break;
                    case 1 :
                      if (__field.type == (byte) 12)
                        {
                          this.ue = new SimplePlayerException();
                          this.ue.read(iprot);
                        }
                      else
                        {
                          TProtocolUtil.skip(iprot, __field.type);
                        }
                      break;
                    default :
                      TProtocolUtil.skip(iprot, __field.type);
                      break;
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        /**
         * Writes success when it is non-null, otherwise ue when it is non-null, otherwise no
         * field.
         */
        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.GetStatusResult.__STRUCT_DESC);

            if (null != this.success)
              {
                oprot.writeFieldBegin(MediaService.GetStatusResult.__SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
              }
            else if (null != this.ue)
              {
                oprot.writeFieldBegin(MediaService.GetStatusResult.__UE_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "getStatus_result");
        private static final TField __SUCCESS_FIELD_DESC = new TField(
                "success", (byte) 12, (short) 0);
        private static final TField __UE_FIELD_DESC = new TField("ue",
                (byte) 12, (short) 1);

      }

    /**
     * Empty argument struct for getDuration.
     */
    public static final class GetDurationArgs implements Serializable
      {
        public GetDurationArgs ()
          {
            super();
          }

        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                TProtocolUtil.skip(iprot, __field.type);
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.GetDurationArgs.__STRUCT_DESC);

            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "getDuration_args");

      }

    /**
     * Reply struct for getDuration: an i64 success at field 0 guarded by a flag, or ue at field 1.
     */
    public static final class GetDurationResult implements Serializable
      {
        /**
         * Duration value, meaningful only when the flag at __SUCCESS_ISSET_ID is set; otherwise it
         * is 0.
         */
        public long success;
        private static final int __SUCCESS_ISSET_ID = 0;
        private boolean[] __isset_vector = new boolean[1];
        public SimplePlayerException ue;

        public GetDurationResult ()
          {
            super();
          }

        public GetDurationResult (final long success,
                                        final SimplePlayerException ue)
          {
            super();
            this.success = success;
            this.__isset_vector[__SUCCESS_ISSET_ID] = true;
            this.ue = ue;
          }

        /**
         * Accepts field 0 only as type 10, and only then sets the flag. A duration sent with
         * another type is skipped.
         */
        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                switch (__field.id)
                  {
                    case 0 :
                      if (__field.type == (byte) 10)
                        {
                          this.success = iprot.readI64();
                          this.__isset_vector[MediaService.GetDurationResult.__SUCCESS_ISSET_ID] = true;
                        }
                      else
                        {
                          TProtocolUtil.skip(iprot, __field.type);
                        }
                      break;
                    case 1 :
                      if (__field.type == (byte) 12)
                        {
                          this.ue = new SimplePlayerException();
                          this.ue.read(iprot);
                        }
                      else
                        {
                          TProtocolUtil.skip(iprot, __field.type);
                        }
                      break;
                    default :
                      TProtocolUtil.skip(iprot, __field.type);
                      break;
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        /**
         * For example, a server that computed a duration of 0 still sets the flag. Field 0 is then
         * written with value 0, and the client returns 0 instead of throwing code 5.
         */
        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.GetDurationResult.__STRUCT_DESC);

            if (this.__isset_vector[__SUCCESS_ISSET_ID])
              {
                oprot.writeFieldBegin(MediaService.GetDurationResult.__SUCCESS_FIELD_DESC);
                oprot.writeI64(this.success);
                oprot.writeFieldEnd();
              }
            else if (null != this.ue)
              {
                oprot.writeFieldBegin(MediaService.GetDurationResult.__UE_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "getDuration_result");
        private static final TField __SUCCESS_FIELD_DESC = new TField(
                "success", (byte) 10, (short) 0);
        private static final TField __UE_FIELD_DESC = new TField("ue",
                (byte) 12, (short) 1);

      }

    /**
     * Empty argument struct for getPosition.
     */
    public static final class GetPositionArgs implements Serializable
      {
        public GetPositionArgs ()
          {
            super();
          }

        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                TProtocolUtil.skip(iprot, __field.type);
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.GetPositionArgs.__STRUCT_DESC);

            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "getPosition_args");

      }

    /**
     * Reply struct for getPosition, laid out like GetDurationResult: an i64 success with a
     * presence flag, or ue.
     */
    public static final class GetPositionResult implements Serializable
      {
        public long success;
        private static final int __SUCCESS_ISSET_ID = 0;
        private boolean[] __isset_vector = new boolean[1];
        public SimplePlayerException ue;

        public GetPositionResult ()
          {
            super();
          }

        public GetPositionResult (final long success,
                                        final SimplePlayerException ue)
          {
            super();
            this.success = success;
            this.__isset_vector[__SUCCESS_ISSET_ID] = true;
            this.ue = ue;
          }

        /**
         * Field 0 must be an i64 to count as a position. Field 1 must be a struct to count as ue.
         */
        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                switch (__field.id)
                  {
                    case 0 :
                      if (__field.type == (byte) 10)
                        {
                          this.success = iprot.readI64();
                          this.__isset_vector[MediaService.GetPositionResult.__SUCCESS_ISSET_ID] = true;
                        }
                      else
                        {
                          TProtocolUtil.skip(iprot, __field.type);
                        }
                      break;
                    case 1 :
                      if (__field.type == (byte) 12)
                        {
                          this.ue = new SimplePlayerException();
                          this.ue.read(iprot);
                        }
                      else
                        {
                          TProtocolUtil.skip(iprot, __field.type);
                        }
                      break;
                    default :
                      TProtocolUtil.skip(iprot, __field.type);
                      break;
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        /**
         * The flag, not the value, selects field 0, so position 0 is transmitted like any other
         * value.
         */
        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.GetPositionResult.__STRUCT_DESC);

            if (this.__isset_vector[__SUCCESS_ISSET_ID])
              {
                oprot.writeFieldBegin(MediaService.GetPositionResult.__SUCCESS_FIELD_DESC);
                oprot.writeI64(this.success);
                oprot.writeFieldEnd();
              }
            else if (null != this.ue)
              {
                oprot.writeFieldBegin(MediaService.GetPositionResult.__UE_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "getPosition_result");
        private static final TField __SUCCESS_FIELD_DESC = new TField(
                "success", (byte) 10, (short) 0);
        private static final TField __UE_FIELD_DESC = new TField("ue",
                (byte) 12, (short) 1);

      }

    /**
     * Argument struct for setMute, carrying the flag as boolean field 1.
     */
    public static final class SetMuteArgs implements Serializable
      {
        public boolean mute;
        private static final int __MUTE_ISSET_ID = 0;
        private boolean[] __isset_vector = new boolean[1];

        public SetMuteArgs ()
          {
            super();
          }

        public SetMuteArgs (final boolean mute)
          {
            super();
            this.mute = mute;
            this.__isset_vector[__MUTE_ISSET_ID] = true;
          }

        /**
         * Only a boolean at id 1 sets mute and its flag. Otherwise mute stays false.
         */
        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                if (__field.id == 1 && __field.type == (byte) 2)
                  {
                    this.mute = iprot.readBool();
                    this.__isset_vector[MediaService.SetMuteArgs.__MUTE_ISSET_ID] = true;
                  }
                else
                  {
                    TProtocolUtil.skip(iprot, __field.type);
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        /**
         * Writes mute unconditionally, false included.
         */
        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.SetMuteArgs.__STRUCT_DESC);
            oprot.writeFieldBegin(MediaService.SetMuteArgs.__MUTE_FIELD_DESC);
            oprot.writeBool(this.mute);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "setMute_args");
        private static final TField __MUTE_FIELD_DESC = new TField("mute",
                (byte) 2, (short) 1);

      }

    /**
     * Reply struct for setMute, holding only the optional ue.
     */
    public static final class SetMuteResult implements Serializable
      {
        public SimplePlayerException ue;

        public SetMuteResult ()
          {
            super();
          }

        public SetMuteResult (final SimplePlayerException ue)
          {
            super();
            this.ue = ue;
          }

        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                if (__field.id == 1 && __field.type == (byte) 12)
                  {
                    this.ue = new SimplePlayerException();
                    this.ue.read(iprot);
                  }
                else
                  {
                    TProtocolUtil.skip(iprot, __field.type);
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.SetMuteResult.__STRUCT_DESC);
            if (null != this.ue)
              {
                oprot.writeFieldBegin(MediaService.SetMuteResult.__UE_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "setMute_result");
        private static final TField __UE_FIELD_DESC = new TField("ue",
                (byte) 12, (short) 1);

      }

    /**
     * Empty argument struct for isMute.
     */
    public static final class IsMuteArgs implements Serializable
      {
        public IsMuteArgs ()
          {
            super();
          }

        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                TProtocolUtil.skip(iprot, __field.type);
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.IsMuteArgs.__STRUCT_DESC);

            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "isMute_args");

      }

    /**
     * Reply struct for isMute: a boolean success at field 0 with a presence flag, or ue at field
     * 1.
     */
    public static final class IsMuteResult implements Serializable
      {
        public boolean success;
        private static final int __SUCCESS_ISSET_ID = 0;
        private boolean[] __isset_vector = new boolean[1];
        public SimplePlayerException ue;

        public IsMuteResult ()
          {
            super();
          }

        public IsMuteResult (final boolean success,
                                        final SimplePlayerException ue)
          {
            super();
            this.success = success;
            this.__isset_vector[__SUCCESS_ISSET_ID] = true;
            this.ue = ue;
          }

        /**
         * Sets the flag only when field 0 arrives as type 2. A reply without it leaves success
         * false and unflagged.
         */
        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                switch (__field.id)
                  {
                    case 0 :
                      if (__field.type == (byte) 2)
                        {
                          this.success = iprot.readBool();
                          this.__isset_vector[MediaService.IsMuteResult.__SUCCESS_ISSET_ID] = true;
                        }
                      else
                        {
                          TProtocolUtil.skip(iprot, __field.type);
                        }
                      break;
                    case 1 :
                      if (__field.type == (byte) 12)
                        {
                          this.ue = new SimplePlayerException();
                          this.ue.read(iprot);
                        }
                      else
                        {
                          TProtocolUtil.skip(iprot, __field.type);
                        }
                      break;
                    default :
                      TProtocolUtil.skip(iprot, __field.type);
                      break;
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        /**
         * A false answer with its flag set is still written as field 0, so the client receives
         * false rather than a missing result.
         */
        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.IsMuteResult.__STRUCT_DESC);
            if (this.__isset_vector[__SUCCESS_ISSET_ID])
              {
                oprot.writeFieldBegin(MediaService.IsMuteResult.__SUCCESS_FIELD_DESC);
                oprot.writeBool(this.success);
                oprot.writeFieldEnd();
              }
            else if (null != this.ue)
              {
                oprot.writeFieldBegin(MediaService.IsMuteResult.__UE_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "isMute_result");
        private static final TField __SUCCESS_FIELD_DESC = new TField(
                "success", (byte) 2, (short) 0);
        private static final TField __UE_FIELD_DESC = new TField("ue",
                (byte) 12, (short) 1);

      }

    /**
     * Argument struct for setVolume, carrying the volume as double field 1.
     */
    public static final class SetVolumeArgs implements Serializable
      {
        public double volume;
        private static final int __VOLUME_ISSET_ID = 0;
        private boolean[] __isset_vector = new boolean[1];

        public SetVolumeArgs ()
          {
            super();
          }

        public SetVolumeArgs (final double volume)
          {
            super();
            this.volume = volume;
            this.__isset_vector[__VOLUME_ISSET_ID] = true;
          }

        /**
         * Only a double (type 4) at id 1 is accepted. A volume sent with another type is skipped
         * and leaves 0.0.
         */
        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                if (__field.id == 1 && __field.type == (byte) 4)
                  {
                    this.volume = iprot.readDouble();
                    this.__isset_vector[MediaService.SetVolumeArgs.__VOLUME_ISSET_ID] = true;
                  }
                else
                  {
                    TProtocolUtil.skip(iprot, __field.type);
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        /**
         * The volume is written with no range check, so any double reaches the server.
         */
        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.SetVolumeArgs.__STRUCT_DESC);
            oprot.writeFieldBegin(MediaService.SetVolumeArgs.__VOLUME_FIELD_DESC);
            oprot.writeDouble(this.volume);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "setVolume_args");
        private static final TField __VOLUME_FIELD_DESC = new TField(
                "volume", (byte) 4, (short) 1);

      }

    /**
     * Reply struct for setVolume, holding only the optional ue.
     */
    public static final class SetVolumeResult implements Serializable
      {
        public SimplePlayerException ue;

        public SetVolumeResult ()
          {
            super();
          }

        public SetVolumeResult (final SimplePlayerException ue)
          {
            super();
            this.ue = ue;
          }

        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                if (__field.id == 1 && __field.type == (byte) 12)
                  {
                    this.ue = new SimplePlayerException();
                    this.ue.read(iprot);
                  }
                else
                  {
                    TProtocolUtil.skip(iprot, __field.type);
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.SetVolumeResult.__STRUCT_DESC);
            if (null != this.ue)
              {
                oprot.writeFieldBegin(MediaService.SetVolumeResult.__UE_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "setVolume_result");
        private static final TField __UE_FIELD_DESC = new TField("ue",
                (byte) 12, (short) 1);

      }

    /**
     * Empty argument struct for getVolume.
     */
    public static final class GetVolumeArgs implements Serializable
      {
        public GetVolumeArgs ()
          {
            super();
          }

        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                TProtocolUtil.skip(iprot, __field.type);
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.GetVolumeArgs.__STRUCT_DESC);

            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "getVolume_args");

      }

    /**
     * Reply struct for getVolume: a double success at field 0 guarded by a flag, or ue at field 1.
     */
    public static final class GetVolumeResult implements Serializable
      {
        public double success;
        private static final int __SUCCESS_ISSET_ID = 0;
        private boolean[] __isset_vector = new boolean[1];
        public SimplePlayerException ue;

        public GetVolumeResult ()
          {
            super();
          }

        public GetVolumeResult (final double success,
                                        final SimplePlayerException ue)
          {
            super();
            this.success = success;
            this.__isset_vector[__SUCCESS_ISSET_ID] = true;
            this.ue = ue;
          }

        /**
         * Field 0 counts only as a double, and field 1 only as a struct. All other ids and types
         * are skipped.
         */
        public void read (final TProtocol iprot) throws TException
          {
            iprot.readStructBegin();
            while (true)
              {
                final TField __field = iprot.readFieldBegin();
                if (__field.type == (byte) 0)
                  {
                    break;
                  }
                switch (__field.id)
                  {
                    case 0 :
                      if (__field.type == (byte) 4)
                        {
                          this.success = iprot.readDouble();
                          this.__isset_vector[MediaService.GetVolumeResult.__SUCCESS_ISSET_ID] = true;
                        }
                      else
                        {
                          TProtocolUtil.skip(iprot, __field.type);
                        }
                      break;
                    case 1 :
                      if (__field.type == (byte) 12)
                        {
                          this.ue = new SimplePlayerException();
                          this.ue.read(iprot);
                        }
                      else
                        {
                          TProtocolUtil.skip(iprot, __field.type);
                        }
                      break;
                    default :
                      TProtocolUtil.skip(iprot, __field.type);
                      break;
                  }
                iprot.readFieldEnd();
              }
            iprot.readStructEnd();
          }

        /**
         * Writes the double when its flag is set, else ue when non-null, else an empty struct that
         * the client answers with code 5.
         */
        public void write (final TProtocol oprot) throws TException
          {
            oprot.writeStructBegin(MediaService.GetVolumeResult.__STRUCT_DESC);
            if (this.__isset_vector[__SUCCESS_ISSET_ID])
              {
                oprot.writeFieldBegin(MediaService.GetVolumeResult.__SUCCESS_FIELD_DESC);
                oprot.writeDouble(this.success);
                oprot.writeFieldEnd();
              }
            else if (null != this.ue)
              {
                oprot.writeFieldBegin(MediaService.GetVolumeResult.__UE_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
              }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
          }

        private static final TStruct __STRUCT_DESC = new TStruct(
                "getVolume_result");
        private static final TField __SUCCESS_FIELD_DESC = new TField(
                "success", (byte) 4, (short) 0);
        private static final TField __UE_FIELD_DESC = new TField("ue",
                (byte) 12, (short) 1);

      }

    /**
     * Contract shared by Client, which implements it through remote calls, and by the
     * implementation a Processor serves. Where a method declares SimplePlayerException, that
     * exception travels back to the caller as field 1 of the method's result. Any other throwable
     * from an implementation becomes a code 6 exception message, except in the two callback
     * methods, where it leaves process unhandled.
     */
    public static interface Iface {

      /**
       * Served as message getVolume. The answer travels as a double in field 0 of GetVolumeResult.
       */
      public double getVolume() throws SimplePlayerException, TException;

      /**
       * Served as message setVolume. The value travels as double field 1 and is not checked on the
       * wire.
       */
      public void setVolume(double volume)
        throws SimplePlayerException, TException;

      /**
       * Served as message isMute. The boolean answer is flagged so that false is still delivered.
       */
      public boolean isMute() throws SimplePlayerException, TException;

      /**
       * Served as message setMute. A request missing field 1 reaches the implementation as false.
       */
      public void setMute(boolean mute)
        throws SimplePlayerException, TException;

      /**
       * Served as message getPosition, returning an i64 in field 0.
       */
      public long getPosition() throws SimplePlayerException, TException;

      /**
       * Served as message getDuration, returning an i64 in field 0.
       */
      public long getDuration() throws SimplePlayerException, TException;

      /**
       * Served as message getStatus. Returning null makes the client throw code 5.
       */
      public SimplePlayerStatus getStatus() throws SimplePlayerException, TException;

      /**
       * Served as message isMimeTypeSupported. A null argument sent by a client arrives as null.
       */
      public boolean isMimeTypeSupported(String mimeType)
        throws SimplePlayerException, TException;

      /**
       * Served as message pause, with no arguments and no return value.
       */
      public void pause() throws SimplePlayerException, TException;

      /**
       * Served as message play, with no arguments and no return value.
       */
      public void play() throws SimplePlayerException, TException;

      /**
       * Served as message stop, with no arguments and no return value.
       */
      public void stop() throws SimplePlayerException, TException;

      /**
       * Served as message seek. The mode may arrive as null when the client sent none, and a
       * missing position arrives as 0.
       */
      public void seek(SeekMode seekMode, 
                       long positionMilliseconds)
        throws SimplePlayerException, TException;

      /**
       * Served as message setMediaSource. Omitted strings arrive as null and missing flags as
       * false.
       */
      public void setMediaSource(
                                 String source, 
                                 String metadataJson, 
                                 boolean autoPlay, 
                                 boolean playInBg,
                                 String info)
        throws SimplePlayerException, TException;

      /**
       * Served as message setPlayerStyle, with the style carried as one JSON string.
       */
      public void setPlayerStyle(String styleJson)
        throws SimplePlayerException, TException;

      /**
       * Served as message addStatusCallback. The callback arrives as a DeviceCallback decoded on
       * the server.
       */
      public void addStatusCallback(DeviceCallback cb) throws TException;

      /**
       * Served as message removeStatusCallback, with the same argument form as addStatusCallback.
       */
      public void removeStatusCallback(DeviceCallback cb)
        throws TException;

      /**
       * Served as message setPositionUpdateInterval, with freqMs carried as i64 field 1.
       */
      public void setPositionUpdateInterval(long freqMs)
        throws SimplePlayerException, TException;

      /**
       * Served as message sendCommand, with the command carried as string field 1.
       */
      public void sendCommand(String command)
        throws SimplePlayerException, TException;

      /**
       * Served as message getMediaInfo. Returning null makes the client throw code 5.
       */
      public SimplePlayerMediaInfo getMediaInfo()
        throws SimplePlayerException, TException;
    }

  }
